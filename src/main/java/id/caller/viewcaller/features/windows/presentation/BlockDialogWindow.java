/*
 * Shows a dialog window that asks whether to block a number, with a checkbox to also report it as
 * spam. Tapping block subscribes to the block checker on an IO thread. When that completes, the
 * block is tracked and, if the box was ticked, a spam report is sent through the caller-id
 * repository and tracked. A success toast then appears on the main thread. Block, cancel and back
 * press all stop EndCallService right away and remove every window, without waiting for the block
 * to finish. Failures are logged to Timber and Crashlytics.
 */
package id.caller.viewcaller.features.windows.presentation;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eltaria.recorder.android9.R;
import com.crashlytics.android.Crashlytics;

import app.analytics.CompositeAnalytics;
import app.call.service.PhoneNumberChecker;
import app.call.service.WindowController;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import id.caller.viewcaller.features.id.CallerIdRepository;
import id.caller.viewcaller.features.windows.data.services.EndCallService;
import id.caller.viewcaller.features.windows.presentation.floatingview.PopupView;

import timber.log.Timber;

public class BlockDialogWindow extends BaseWindow {
    /**
     * The checkbox and the string are filled by ButterKnife when inflateLayout binds the layout.
     */
    @BindView(R.id.report)
    CheckBox reportCheck;
    @BindString(R.string.number_was_blocked)
    String blockSuccessText;

    private final String number;
    private final PhoneNumberChecker blockRepository;
    private final CompositeAnalytics blockActions;
    private final CallerIdRepository callerIdRepository;
    /**
     * Set in inflateLayout and used by releaseResources to clear the view bindings.
     */
    private Unbinder unbinder;

    public BlockDialogWindow(Context context, WindowController eventBus, String number, PhoneNumberChecker
            blockRepository, CompositeAnalytics blockActions, CallerIdRepository callerIdRepository) {
        super(context, "block", eventBus);
        this.number = number;
        this.blockRepository = blockRepository;
        this.blockActions = blockActions;
        this.callerIdRepository = callerIdRepository;
        // Runs last, so the number and repositories are already assigned when rendering starts.
        renderWindow();
    }

    /**
     * Called from the block chain's completion on the IO thread, after this window has already
     * been removed.
     */
    private void reportIfChecked(boolean reportSpam) {
        if (reportSpam) {
            // reportSpamByNumber returns a Single, so flatMap waits for its int result before
            // onSpamReported logs the number.
            Single.just(number)
                    .flatMap(callerIdRepository::reportSpamByNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::onSpamReported,
                            this::logError);
            // Tracked as soon as the report is subscribed, not when it succeeds.
            blockActions.trackNumberReported();
        }
    }

    /**
     * Stops the after-call service and removes all windows, this one included.
     * EndCallService.onDestroy also removes all windows.
     */
    private void stopCallService() {
        context.stopService(new Intent(context, EndCallService.class));
        windowData.removeAllWindows();
    }

    private void showSuccessToast() {
        Toast.makeText(context, blockSuccessText, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    protected void inflateLayout(@NonNull LayoutInflater inflater) {
        super.inflateLayout(inflater);
        rootView = (ViewGroup) inflater.inflate(R.layout.window_call_block, null, false);
        // The returned Unbinder is kept so releaseResources can clear the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        ((PopupView) rootView).setOnBackPressedListener(this::stopCallService);
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();
        // Sets reportCheck to null; the success text stays, because unbind does not clear it.
        unbinder.unbind();
    }

    @Override
    protected void bindDetails() {
        super.bindDetails();
    }

    @Override
    protected void updateName() {
        super.updateName();
    }

    @OnClick(2131427454)
    public void onBlockClicked() {
        // The checkbox is read into a local now, because the window is torn down at the
        // stopCallService call below, before the block completes.
        final boolean reportSpam = reportCheck.isChecked();
        // The doOnComplete steps come before observeOn, so tracking and reportIfChecked run on the
        // IO thread; only the toast and error logging run on the main thread.
        blockRepository.observeBlocked(number)
                .subscribeOn(Schedulers.io())
                .doOnComplete(blockActions::trackNumberBlocked)
                .doOnComplete(() -> reportIfChecked(reportSpam))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSuccessToast, this::logError);
        // Runs right after subscribing. The toast uses the context and the saved string, so it can
        // still appear after the window is gone.
        stopCallService();
    }

    @OnClick(2131427562)
    public void onCancelClicked() {
        stopCallService();
    }

    private void logError(Throwable throwable) {
        Timber.e(throwable);
        Crashlytics.logException(throwable);
    }

    private void onSpamReported(int nb) {
        Timber.i("Spam reported %s !", number);
    }
}

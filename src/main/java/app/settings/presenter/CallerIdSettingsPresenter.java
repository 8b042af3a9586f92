/*
 * Drives the caller-ID settings screen. It pushes the stored show-after-call flag and timeout to
 * SeekBarView on first attach, writes changes back to CallSettings and then mirrors them to the
 * view.
 */
package app.settings.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import app.calllog.di.CallSettings;
import app.navigation.Router;

import id.caller.viewcaller.di.scopes.Settings;

import javax.inject.Inject;

import settings.recorder.view.SeekBarView;

@Settings
@InjectViewState
public class CallerIdSettingsPresenter extends MvpPresenter<SeekBarView> {

    private final Router router;
    private final CallSettings settings;

    @Inject
    public CallerIdSettingsPresenter(Router router, CallSettings settings) {
        this.router = router;
        this.settings = settings;
    }

    /**
     * Stores the inverse of the switch state: isChecked true saves and shows false. The view call
     * passes false as its second argument, where onFirstViewAttach passes true.
     */
    public void onToggleChanged(boolean isChecked) {
        settings.setShowAfterCall(!isChecked);
        getViewState().setShowAfterCall(!isChecked, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().setShowAfterCall(settings.isShowAfterCall(), true);
        getViewState().setTimeout(settings.getAfterCallDestroyTime());
    }

    public void goBack() {
        router.goBack();
    }

    /**
     * The "subtextTimeout" tag sent with the dialog is the one applyIntSetting checks when the
     * value comes back.
     */
    public void onSubtextTimeoutChanged(int selected) {
        getViewState().showSeekBarDialog(selected, "subtextTimeout");
    }

    public void applyIntSetting(int value, String tag) {
        // Any other tag is ignored. A null tag throws NullPointerException at equals.
        if (tag.equals("subtextTimeout")) {
            settings.setAfterCallDestroyTime(value);
            getViewState().setTimeout(value);
        }
    }
}

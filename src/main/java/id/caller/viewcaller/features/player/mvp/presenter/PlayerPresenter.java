package id.caller.viewcaller.features.player.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.navigation.Router;
import app.analytics.CompositeAnalytics;
import app.preferences.RateUsPrefs;
import app.dialer.setup.RateUsHelper;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.dialer.download_service.RecordingFileSaver;

import id.caller.viewcaller.data.database_new.AppDatabaseHolder;
import id.caller.viewcaller.di.scopes.Player;
import id.caller.viewcaller.features.player.AudioItem;
import id.caller.viewcaller.features.player.view.PlayerView;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

import timber.log.Timber;

@Player
@InjectViewState
public class PlayerPresenter extends MvpPresenter<PlayerView> {

    private final Router fileManager;

    private final Context context;

    private final CompositeAnalytics playerView;

    private final RateUsPrefs rateUsPrefs;

    private final RateUsHelper appRater;

    @Inject
    PlayerPresenter(Router fileManager, Context context, CompositeAnalytics playerView,
                    RateUsPrefs rateUsPrefs, RateUsHelper appRater) {
        this.fileManager = fileManager;
        this.context = context;
        this.playerView = playerView;
        this.rateUsPrefs = rateUsPrefs;
        this.appRater = appRater;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown, so the player component is released only once this
        // presenter is finished.
        AndroidApplication.releasePlayerComponent();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
    }

    public void releaseResources() {
        fileManager.release();
    }

    // after every two times of finishing playing, show RateUs
    public void maybeShowRateUs(Activity parent) {
        // Only a returned count of exactly 2 goes on to the time check; any other count skips the
        // prompt entirely.
        int numberOfPlaying = rateUsPrefs.incrementAfterPlayedTwice();
        long lastTimeOfRateAsking = rateUsPrefs.getLastTimeRateAsking();
        Timber.d("numberOfPlaying %s: after every two times of finishing playing, show RateUs",
                numberOfPlaying);
        Timber.d("lastTimeOfRateAsking %s", lastTimeOfRateAsking);
        if (numberOfPlaying == 2) {
            long now = System.currentTimeMillis();
            if (isRateDelayElapsed(now, lastTimeOfRateAsking)
                    && !rateUsPrefs.isDontShowAgainRateUs()) {
                // The time is saved before the prompt is shown, so the three-day wait starts again
                // even if showing the prompt throws.
                rateUsPrefs.setLastTimeRateAsking(now);
                try {
                    Timber.d("Please Rate App!");
                    appRater.showRateUsIfSupported(parent);
                } catch (Exception ex) {
                    Timber.e(ex);
                }
            }
        }
    }

    // 3 days delay
    private boolean isRateDelayElapsed(long now, long lastTimeOfRateAsking) {
        // 259200000 ms is 3 × 24 × 3600 × 1000. Example: last ask at T, now at T plus 2 days gives
        // 172800000, which is too soon; at T plus exactly 3 days the check passes.
        long diff = now - lastTimeOfRateAsking;
        Timber.d("diff %s", diff);
        return diff >= 259200000L;
    }

    public void shareRecording(File file) {
        // Analytics is skipped when playerView is null; sharing still goes ahead.
        if (playerView != null) {
            playerView.trackRecordingShared();
        }
        fileManager.goToFile(file, "audio/*", R.string.share);
    }

    public void deleteRecording(AudioItem callData) {
        // The database delete runs on the io scheduler and the result is delivered on the main
        // thread, because onComplete shows a Toast.
        Completable.fromAction(
                () -> AppDatabaseHolder.getInstance(context).getDatabase().callDataDao().deleteById(callData.getId())
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Timber.i("onSubscribe Disposable %s", d);
                    }
                    @Override
                    public void onComplete() {
                        Timber.i("callData deleted! %s - %s", callData.getId(), callData.getFileName());
                        // The file is removed from disk only after the row deletion succeeds. If
                        // the row deletion fails, onError only logs and the file stays. The toast
                        // and analytics run only when the file delete returns true.
                        boolean deleted = RecordingFileSaver.deleteRecording(callData.getFileName());
                        Timber.e("deleteFileFromDisk %s", deleted);
                        if (deleted) {
                            Toast.makeText(context, callData.getFileName() + " deleted.", Toast.LENGTH_LONG).show();
                            if (playerView != null) {
                                playerView.trackRecordingDeleted();
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e,"callData onError, not deleted %s - %s", callData.getId(), callData.getFileName());
                    }
                });
    }

}

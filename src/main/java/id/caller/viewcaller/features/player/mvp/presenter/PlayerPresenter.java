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

import java.io.File;

import javax.inject.Inject;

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
    public void d() {
        super.d();
        // Releases the player component held by the application, after the superclass step has
        // run.
        AndroidApplication.releasePlayerComponent();
    }

    @Override
    protected void e() {
        super.e();
    }

    public void releaseResources() {
        fileManager.release();
    }

    // after every two times of finishing playing, show RateUs
    public void maybeShowRateUs(Activity parent) {
        // The prompt is only considered when the returned counter equals exactly 2.
        int numberOfPlaying = rateUsPrefs.incrementAfterPlayedTwice();
        long lastTimeOfRateAsking = rateUsPrefs.getLastTimeRateAsking();
        l.a.a_2.a("numberOfPlaying %s: after every two times of finishing playing, show RateUs",
                numberOfPlaying);
        l.a.a_2.a("lastTimeOfRateAsking %s", lastTimeOfRateAsking);
        if (numberOfPlaying == 2) {
            long now = System.currentTimeMillis();
            if (isRateDelayElapsed(now, lastTimeOfRateAsking)
                    && !rateUsPrefs.isDontShowAgainRateUs()) {
                rateUsPrefs.setLastTimeRateAsking(now);
                try {
                    l.a.a_2.a("Please Rate App!");
                    appRater.showRateUsIfSupported(parent);
                } catch (Exception ex) {
                    l.a.a_2.a(ex);
                }
            }
        }
    }

    // 3 days delay
    private boolean isRateDelayElapsed(long now, long lastTimeOfRateAsking) {
        long diff = now - lastTimeOfRateAsking;
        l.a.a_2.a("diff %s", diff);
        // 3 days in milliseconds: 3 × 24 × 3600 × 1000 = 259200000.
        return diff >= 259200000L;
    }

    public void shareRecording(File file) {
        if (playerView != null) {
            // The share is tracked before the file is handed over, and only if analytics is
            // present.
            playerView.trackShare();
        }
        fileManager.goToFile(file, "audio/*", R.string.share);
    }

    public void deleteRecording(AudioItem callData) {
        // The file is removed only after the database row deletion completes; if that deletion
        // errors, the file stays on disk.
        e.a.b_2.c(
                () -> AppDatabaseHolder.getInstance(context).getDatabase().callDataDao().deleteById(callData.getId())
            )
                .b(e.a.b0.b_2.b())
                .a(e.a.v.c.a_2.a())
                .a(new e.a.c_2() {
                    @Override
                    public void a(e.a.w.c_2 d) {
                        l.a.a_2.c("onSubscribe Disposable %s", d);
                    }
                    @Override
                    public void b() {
                        l.a.a_2.c("callData deleted! %s - %s", callData.getId(), callData.getFileName());
                        boolean deleted = RecordingFileSaver.deleteRecording(callData.getFileName());
                        l.a.a_2.b("deleteFileFromDisk %s", deleted);
                        // The toast and the delete event only follow a successful file removal.
                        if (deleted) {
                            Toast.makeText(context, callData.getFileName() + " deleted.", Toast.LENGTH_LONG).show();
                            if (playerView != null) {
                                playerView.trackDelete();
                            }
                        }
                    }
                    @Override
                    public void a(Throwable e) {
                        l.a.a_2.a(e,"callData onError, not deleted %s - %s", callData.getId(), callData.getFileName());
                    }
                });
    }

}

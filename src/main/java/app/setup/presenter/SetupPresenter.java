/*
 * Handles the actions of the recording setup screen, and each action moves on through Router. Both
 * paths into the main screen clear the ask-recorder flag, but only openMainWithRecording also
 * turns recording on. SetupChecker.needsExtraPermission decides whether the view is asked for
 * permissions first.
 */
package app.setup.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.eltaria.recorder.android9.AndroidApplication;

import app.calls.log.CallRecordingSettings;
import app.dialer.setup.SetupChecker;
import app.navigation.Router;
import app.preferences.AskPrefs;
import app.setup.view.SetupView;

import id.caller.viewcaller.di.scopes.SetupRecord;

import javax.inject.Inject;

@SetupRecord
@InjectViewState
public class SetupPresenter extends MvpPresenter<SetupView> {

    private final Router router;
    private final SetupChecker preferences;
    private final CallRecordingSettings recordSettings;
    private final AskPrefs recorder;

    @Inject
    public SetupPresenter(Router router, SetupChecker preferences, CallRecordingSettings recordSettings, AskPrefs recorder) {
        this.router = router;
        this.preferences = preferences;
        this.recordSettings = recordSettings;
        this.recorder = recorder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the component for the @SetupRecord scope that this presenter carries.
        AndroidApplication.releaseSetupRecordComponent();
    }

    @Override protected void onFirstViewAttach() {
        super.onFirstViewAttach();
    }

    public void goBack() {
        router.goBack();
    }

    public void startMain() {
        recorder.setAskRecorder(false);
        router.goToScreen("main");
    }

    /** Requests record permissions if they are needed, otherwise opens the main screen with recording enabled */
    public void onStartClick() {
        if (preferences.needsExtraPermission())  {
            getViewState().requestRecordPermissions();
        } else {
            openMainWithRecording();
        }
    }

    public void openHelpDocument() {
        router.goToMessage("https://docs.google.com/document/d/example-help-document/");
    }

    /**
     * This is the branch onStartClick takes when no extra permission is needed. It differs from
     * startMain only in turning on the recording setting before navigating.
     */
    public void openMainWithRecording() {
        recorder.setAskRecorder(false);
        recordSettings.setAcrEnabled(true);
        router.goToScreen("main");
    }

}

/*
 * Drives the recorder settings screen by reading and writing recording preferences through
 * CallRecordingSettings and pushing each result to the view state, which keeps it for views that
 * attach later. onFirstViewAttach shows the stored enabled flag. onRecorderToggled and
 * enableRecorder change that flag, asking SetupChecker whether the extra-permission path applies.
 * showRecorderTypeDialog and onSettingSelected form a round trip keyed by the string
 * "recorder_type".
 */
package app.settings.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import app.navigation.Router;
import app.calls.log.CallRecordingSettings;
import app.dialer.setup.SetupChecker;
import settings.recorder.view.RecorderView;

import id.caller.viewcaller.di.scopes.Settings;
import id.caller.viewcaller.features.settings.presentation.ui.IntPair;

import java.util.ArrayList;

import javax.inject.Inject;

@Settings
@InjectViewState
public class RecorderSettingsPresenter extends MvpPresenter<RecorderView> {

    private final Router navigator;
    private final CallRecordingSettings prefs;
    private final SetupChecker recorderSupport;

    @Inject
    public RecorderSettingsPresenter(Router navigator, CallRecordingSettings prefs, SetupChecker recorderSupport) {
        this.navigator = navigator;
        this.prefs = prefs;
        this.recorderSupport = recorderSupport;
    }

    /**
     * Nothing here reads the current preference. Without the extra permission, the saved value is
     * the inverse of toggled: toggled=false saves true and sends setRecorder(true, false). With
     * the extra permission, toggled=true saves false, and toggled=false saves nothing and only
     * asks the view to request permissions.
     */
    public void onRecorderToggled(boolean toggled) {
        if (recorderSupport.needsExtraPermission()) {
            if (toggled) {
                prefs.setAcrEnabled(false);
                getViewState().setRecorder(false, false);
            } else {
                getViewState().requestPermissions();
            }
        }
        else {
            boolean save = !toggled;
            prefs.setAcrEnabled(save);
            getViewState().setRecorder(save, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // This is the only setRecorder call in the presenter that passes notify as true. Every
        // toggle path passes false.
        getViewState().setRecorder(prefs.isRecordingEnabled(), true);
    }

    public void goBack() {
        navigator.goBack();
    }

    /**
     * Goes through onRecorderToggled(false), so when the extra permission is needed it requests
     * permissions instead of saving true.
     */
    public void enableRecorder() {
        onRecorderToggled(false);
    }

    /**
     * value is handed on as the selected entry, and "recorder_type" is the key that
     * onSettingSelected matches when the choice comes back.
     */
    public void showRecorderTypeDialog(int value) {
        ArrayList<IntPair> list = new ArrayList<>();
        getViewState().showDialog(list, value, "recorder_type");
    }

    /**
     * Only "recorder_type" is handled and any other key is ignored. A null key throws
     * NullPointerException from the string switch.
     */
    public void onSettingSelected(int v, String key) {
        switch (key) {
            case "recorder_type":
                prefs.setRecordMethod(v);
                getViewState().setRecordMethod(v);
                break;
        }
    }
}

/*
 * Presents the call-list filter toggles. On first attach it pushes four CallSettings flags to
 * CallFilterView. Each toggle handler stores the inverse of isChecked and shows that same value.
 */
package app.settings.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import app.calllog.di.CallSettings;
import app.navigation.Router;

import io.reactivex.disposables.CompositeDisposable;

import id.caller.viewcaller.di.scopes.Settings;

import javax.inject.Inject;

import settings.recorder.view.CallFilterView;

@Settings
@InjectViewState
public class ToggleSettingsPresenter extends MvpPresenter<CallFilterView> {

    private final CompositeDisposable subscriptions;
    private final Router router;
    private final CallSettings settings;

    @Inject
    public ToggleSettingsPresenter(Router router, CallSettings settings) {
        this.subscriptions = new CompositeDisposable();
        this.router = router;
        this.settings = settings;
    }

    /**
     * The handler names do not match the settings they write. This one sets ShowContacts,
     * onCallNotificationToggled sets ShowIncoming, onShowContactsToggled sets ShowMissed, and
     * onVibrateToggled sets ShowOutgoing.
     */
    public void onAutoRecordToggled(boolean isChecked) {
        settings.setShowContacts(!isChecked);
        getViewState().setContacts(!isChecked, false);
    }

    public void onCallNotificationToggled(boolean isChecked) {
        settings.setShowIncoming(!isChecked);
        getViewState().setIncoming(!isChecked, false);
    }

    public void onShowContactsToggled(boolean isChecked) {
        settings.setShowMissed(!isChecked);
        getViewState().setMissed(!isChecked, false);
    }

    public void onVibrateToggled(boolean isChecked) {
        settings.setShowOutgoing(!isChecked);
        getViewState().setOutgoing(!isChecked, false);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Initial pushes pass true as the second view argument, while the toggle handlers pass
        // false.
        getViewState().setIncoming(settings.isShowIncoming(), true);
        getViewState().setOutgoing(settings.isShowOutgoing(false), true);
        getViewState().setContacts(settings.isShowContacts(), true);
        getViewState().setMissed(settings.isShowMissed(), true);
    }

    public void goBack() {
        router.goBack();
        subscriptions.clear();
    }
}

/*
 * Gives the Moxy presenter library what it needs to attach a ToggleSettingsPresenter to the
 * notifications settings fragment. The library reads the single field from getPresenterFields. It
 * then gets a presenter from the fragment's providePresenter and assigns it to the fragment's
 * presenter field through bind.
 */
package id.caller.viewcaller.features.settings.presentation.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import app.settings.presenter.ToggleSettingsPresenter;

import java.util.ArrayList;
import java.util.List;

public class NotificationsPresenterBinder extends PresenterBinder<SettingsNotificationsFragment> {
    /**
     * The tag "presenter" and the ToggleSettingsPresenter class identify this field to the
     * library.
     */
    public class NotificationsPresenterProvider extends PresenterField<SettingsNotificationsFragment> {
        public NotificationsPresenterProvider() {
            super("presenter", null, ToggleSettingsPresenter.class);
        }

        @Override
        public void bind(SettingsNotificationsFragment target, MvpPresenter presenter) {
                // The cast throws ClassCastException if the library supplies a presenter of
                // another class.
                target.presenter = (ToggleSettingsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SettingsNotificationsFragment target) {
            return target.providePresenter();
        }
    }

    @Override
    public List<PresenterField<SettingsNotificationsFragment>> getPresenterFields() {
        // A one-element list, built anew per call, holding the single field for this fragment.
        List<PresenterField<SettingsNotificationsFragment>> presenters = new ArrayList<PresenterField<SettingsNotificationsFragment>>(1);

        presenters.add(new NotificationsPresenterProvider());

        return presenters;
    }
}

/*
 * Wires the main settings fragment to a SettingsPresenter for the Moxy presenter library. The
 * single field from getPresenterFields lets the library call the fragment's providePresenter to
 * create an instance, then bind to assign it to the fragment's presenter field.
 */
package id.caller.viewcaller.features.settings.presentation.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import app.settings.presenter.SettingsPresenter;

import java.util.ArrayList;
import java.util.List;

public class SettingsPresenterBinder extends PresenterBinder<SettingsFragment> {
    /**
     * Tag "presenter" plus the SettingsPresenter class identify this field.
     */
    public class SettingsPresenterProvider extends PresenterField<SettingsFragment> {
        public SettingsPresenterProvider() {
            super("presenter", null, SettingsPresenter.class);
        }

        @Override
        public void bind(SettingsFragment target, MvpPresenter presenter) {
                // The cast throws ClassCastException for a presenter of any other type.
                target.presenter = (SettingsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SettingsFragment target) {
            return target.providePresenter();
        }
    }

    @Override
    public List<PresenterField<SettingsFragment>> getPresenterFields() {
        // Sized for the one field added below; a new list is returned each time.
        List<PresenterField<SettingsFragment>> presenters = new ArrayList<PresenterField<SettingsFragment>>(1);

        presenters.add(new SettingsPresenterProvider());

        return presenters;
    }
}

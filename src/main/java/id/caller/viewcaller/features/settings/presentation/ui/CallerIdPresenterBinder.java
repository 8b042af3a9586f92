/*
 * Connects the caller-ID settings fragment to its presenter through the Moxy presenter library.
 * getPresenterFields hands the library one field descriptor. The library calls providePresenter to
 * get an instance from the fragment, then calls bind to store that instance in the fragment's
 * presenter field.
 */
package id.caller.viewcaller.features.settings.presentation.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import app.settings.presenter.CallerIdSettingsPresenter;

import java.util.ArrayList;
import java.util.List;

public class CallerIdPresenterBinder extends PresenterBinder<SettingsCallerIdFragment> {
    /**
     * Registers under the tag "presenter" for CallerIdSettingsPresenter, the class that bind casts
     * to.
     */
    public class CallerIdPresenterProvider extends PresenterField<SettingsCallerIdFragment> {
        public CallerIdPresenterProvider() {
            super("presenter", null, CallerIdSettingsPresenter.class);
        }

        @Override
        public void bind(SettingsCallerIdFragment target, MvpPresenter presenter) {
                // Casts to the concrete type, so a presenter of any other class throws
                // ClassCastException here.
                target.presenter = (CallerIdSettingsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SettingsCallerIdFragment target) {
            return target.providePresenter();
        }
    }

    @Override
    public List<PresenterField<SettingsCallerIdFragment>> getPresenterFields() {
        // Capacity 1 matches the single field added; a new list is built on every call.
        List<PresenterField<SettingsCallerIdFragment>> presenters = new ArrayList<PresenterField<SettingsCallerIdFragment>>(1);

        presenters.add(new CallerIdPresenterProvider());

        return presenters;
    }
}

/*
 * Lets the Moxy presenter library attach a SortSettingsPresenter to the customization settings
 * fragment. getPresenterFields returns a single descriptor. Through that descriptor the library
 * asks the fragment for a new presenter via providePresenter and writes the instance back into the
 * fragment's presenter field via bind.
 */
package id.caller.viewcaller.features.settings.presentation.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import app.settings.presenter.SortSettingsPresenter;

import java.util.ArrayList;
import java.util.List;

public class CustomizationPresenterBinder extends PresenterBinder<SettingsCustomizationFragment> {
    /**
     * Declares the tag "presenter" and SortSettingsPresenter as the class this field holds.
     */
    public class CustomizationPresenterProvider extends PresenterField<SettingsCustomizationFragment> {
        public CustomizationPresenterProvider() {
            super("presenter", null, SortSettingsPresenter.class);
        }

        @Override
        public void bind(SettingsCustomizationFragment target, MvpPresenter presenter) {
                // A presenter of another class fails the cast with ClassCastException.
                target.presenter = (SortSettingsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SettingsCustomizationFragment target) {
            return target.providePresenter();
        }
    }

    @Override
    public List<PresenterField<SettingsCustomizationFragment>> getPresenterFields() {
        // A fresh one-element list is returned on each call, so callers may keep it.
        List<PresenterField<SettingsCustomizationFragment>> presenters = new ArrayList<PresenterField<SettingsCustomizationFragment>>(1);

        presenters.add(new CustomizationPresenterProvider());

        return presenters;
    }
}

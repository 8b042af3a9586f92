/*
 * Attaches a RecorderSettingsPresenter to the recorder settings fragment for the Moxy presenter
 * library. getPresenterFields exposes one field descriptor. The library obtains the instance
 * through the fragment's providePresenter and then stores it in the fragment's presenter field
 * with bind.
 */
package id.caller.viewcaller.features.settings.presentation.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import app.settings.presenter.RecorderSettingsPresenter;

import java.util.ArrayList;
import java.util.List;

public class RecorderPresenterBinder extends PresenterBinder<SettingsRecorderFragment> {
    /**
     * Uses the tag "presenter" and RecorderSettingsPresenter as the presenter class.
     */
    public class RecorderPresenterProvider extends PresenterField<SettingsRecorderFragment> {
        public RecorderPresenterProvider() {
            super("presenter", null, RecorderSettingsPresenter.class);
        }

        @Override
        public void bind(SettingsRecorderFragment target, MvpPresenter presenter) {
                // Any presenter that is not a RecorderSettingsPresenter fails here with
                // ClassCastException.
                target.presenter = (RecorderSettingsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SettingsRecorderFragment target) {
            return target.providePresenter();
        }
    }

    @Override
    public List<PresenterField<SettingsRecorderFragment>> getPresenterFields() {
        // The list holds exactly one field and is created new on each call.
        List<PresenterField<SettingsRecorderFragment>> presenters = new ArrayList<PresenterField<SettingsRecorderFragment>>(1);

        presenters.add(new RecorderPresenterProvider());

        return presenters;
    }
}

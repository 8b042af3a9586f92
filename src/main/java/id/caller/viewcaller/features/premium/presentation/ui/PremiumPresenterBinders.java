/*
 * Tells Moxy which presenter field the premium dialog has and how to fill it. getPresenterFields
 * returns one PresenterField. Its providePresenter defers to the fragment's own providePresenter,
 * and its bind casts the presenter and stores it in the fragment's presenter field.
 */
package id.caller.viewcaller.features.premium.presentation.ui;

import app.premium.presenter.PremiumPresenter;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

public class PremiumPresenterBinders extends PresenterBinder<PremiumDialogFragment> {
    @Override
    public List<PresenterField<PremiumDialogFragment>> getPresenterFields() {
        // Capacity 1 matches the single presenter field added below.
        List<PresenterField<PremiumDialogFragment>> binders = new ArrayList<>(1);
        binders.add(new PremiumPresenterBinder());
        return binders;
    }

    public class PremiumPresenterBinder extends PresenterField<PremiumDialogFragment> {
        public PremiumPresenterBinder() {
            // The name and class must match the fragment's presenter field that bind() assigns.
            super("presenter", null, PremiumPresenter.class);
        }

        @Override
        public void bind(PremiumDialogFragment target, MvpPresenter presenter) {
            // The cast holds because this field was registered with PremiumPresenter.class, which
            // is the class the fragment's provider returns.
            target.presenter = (PremiumPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PremiumDialogFragment target) {
            return target.providePresenter();
        }
    }
}

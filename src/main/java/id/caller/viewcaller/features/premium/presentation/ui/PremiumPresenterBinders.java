package id.caller.viewcaller.features.premium.presentation.ui;

import app.premium.presenter.PremiumPresenter;

import com.arellomobile.mvp.h_2;
import com.arellomobile.mvp.k_2;
import com.arellomobile.mvp.presenter.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the one presenter binder PremiumDialogFragment needs.
 */
public class PremiumPresenterBinders extends k_2<PremiumDialogFragment> {
    @Override
    public List<a_2<PremiumDialogFragment>> a() {
        List<a_2<PremiumDialogFragment>> binders = new ArrayList<>(1);
        binders.add(new PremiumPresenterBinder());
        return binders;
    }

    public class PremiumPresenterBinder extends a_2<PremiumDialogFragment> {
        public PremiumPresenterBinder() {
            // The name and class must match the fragment's presenter field that a() assigns.
            super("presenter", null, PremiumPresenter.class);
        }

        @Override
        public void a(PremiumDialogFragment target, h_2 presenter) {
            // The cast fails if a presenter of another type is ever bound.
            target.presenter = (PremiumPresenter) presenter;
        }

        @Override
        public h_2<?> b(PremiumDialogFragment target) {
            // Creation goes through providePresenter(), so the instance comes from the premium
            // component.
            return target.providePresenter();
        }
    }
}

/*
 * Tells the Moxy MVP library how to fill AccountKitVerifiedFragment's presenter field. Its single
 * field description gets a new presenter from the fragment's providePresenter() and, in bind,
 * casts it to SkipPresenter and stores it in the fragment.
 */
package id.caller.viewcaller.features.sms_verification.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import presentation.account.SkipPresenter;

import java.util.ArrayList;
import java.util.List;

public class AccountKitVerifiedFragmentPresenterBinder extends PresenterBinder<AccountKitVerifiedFragment> {

    @Override
    public List<PresenterField<AccountKitVerifiedFragment>> getPresenterFields() {
        // The list is sized for its one entry, the presenter field.
        List<PresenterField<AccountKitVerifiedFragment>> presenterBinders = new ArrayList<>(1);
        presenterBinders.add(new AccountKitVerifiedPresenterBinding());
    
        return presenterBinders;
    }
    
    public class AccountKitVerifiedPresenterBinding extends PresenterField<AccountKitVerifiedFragment> {
    
        public AccountKitVerifiedPresenterBinding(){
            super("presenter", null, SkipPresenter.class);
        }
    
        @Override
        public void bind(AccountKitVerifiedFragment target, MvpPresenter presenter) {
            // Throws ClassCastException if providePresenter() returns something other than a
            // SkipPresenter.
            target.presenter = ((SkipPresenter) (presenter));
        }
    
        @Override
        public MvpPresenter<?> providePresenter(AccountKitVerifiedFragment target) {
            return target.providePresenter();
        }
    }
}

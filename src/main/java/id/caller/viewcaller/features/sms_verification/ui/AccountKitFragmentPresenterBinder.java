/*
 * Tells the Moxy MVP library how to fill AccountKitFragment's presenter field. getPresenterFields
 * returns one field description: its providePresenter asks the fragment to create the presenter,
 * and its bind casts that presenter to AccountPresenter and writes it into the fragment.
 */
package id.caller.viewcaller.features.sms_verification.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import presentation.account.AccountPresenter;

import java.util.ArrayList;
import java.util.List;

public class AccountKitFragmentPresenterBinder extends PresenterBinder<AccountKitFragment> {

    @Override
    public List<PresenterField<AccountKitFragment>> getPresenterFields() {
        List<PresenterField<AccountKitFragment>> presenterBinders = new ArrayList<>(1);
        presenterBinders.add(new AccountKitPresenterBinding());
    
        return presenterBinders;
    }
    
    public class AccountKitPresenterBinding extends PresenterField<AccountKitFragment> {
    
        public AccountKitPresenterBinding(){
            // Passes the field tag, a null second argument and AccountPresenter.class as the
            // presenter type.
            super("presenter", null, AccountPresenter.class);
        }
    
        @Override
        public void bind(AccountKitFragment target, MvpPresenter presenter) {
            // The cast throws ClassCastException if the fragment's providePresenter returns
            // anything other than an AccountPresenter.
            target.presenter = ((AccountPresenter) (presenter));
        }
    
        @Override
        public MvpPresenter<?> providePresenter(AccountKitFragment target) {
            return target.providePresenter();
        }
    }
}

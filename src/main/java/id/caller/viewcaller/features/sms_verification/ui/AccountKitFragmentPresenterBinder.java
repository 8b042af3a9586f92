package id.caller.viewcaller.features.sms_verification.ui;

import com.arellomobile.mvp.h_2;
import com.arellomobile.mvp.k_2;
import com.arellomobile.mvp.presenter.a_2;

import presentation.account.AccountPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the presenter fields of AccountKitFragment to fill in. There is exactly one, so the list
 * is sized 1.
 */
public class AccountKitFragmentPresenterBinder extends k_2<AccountKitFragment> {

    @Override
    public List<a_2<AccountKitFragment>> a() {
        List<a_2<AccountKitFragment>> presenterBinders = new ArrayList<>(1);
        presenterBinders.add(new AccountKitPresenterBinding());
    
        return presenterBinders;
    }
    
    /**
     * Binds the field named "presenter" of type AccountPresenter. The instance comes from the
     * fragment's own providePresenter().
     */
    public class AccountKitPresenterBinding extends a_2<AccountKitFragment> {
    
        public AccountKitPresenterBinding(){
            super("presenter", null, AccountPresenter.class);
        }
    
        @Override
        public void a(AccountKitFragment target, h_2 presenter) {
            // Throws ClassCastException if the presenter passed in is not an AccountPresenter.
            target.presenter = ((AccountPresenter) (presenter));
        }
    
        @Override
        public h_2<?> b(AccountKitFragment target) {
            return target.providePresenter();
        }
    }
}

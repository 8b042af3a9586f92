package id.caller.viewcaller.features.sms_verification.ui;

import com.arellomobile.mvp.h_2;
import com.arellomobile.mvp.k_2;
import com.arellomobile.mvp.presenter.a_2;

import presentation.account.SkipPresenter;

import java.util.ArrayList;
import java.util.List;

public class AccountKitVerifiedFragmentPresenterBinder extends k_2<AccountKitVerifiedFragment> {

    @Override
    public List<a_2<AccountKitVerifiedFragment>> a() {
        List<a_2<AccountKitVerifiedFragment>> presenterBinders = new ArrayList<>(1);
        presenterBinders.add(new AccountKitVerifiedPresenterBinding());
    
        return presenterBinders;
    }
    
    public class AccountKitVerifiedPresenterBinding extends a_2<AccountKitVerifiedFragment> {
    
        public AccountKitVerifiedPresenterBinding(){
            super("presenter", null, SkipPresenter.class);
        }
    
        @Override
        public void a(AccountKitVerifiedFragment target, h_2 presenter) {
            target.presenter = ((SkipPresenter) (presenter));
        }
    
        @Override
        public h_2<?> b(AccountKitVerifiedFragment target) {
            return target.providePresenter();
        }
    }
}

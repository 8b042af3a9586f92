/*
 * Presenter for the skip screen; its only action, goBack, hands navigation back to the injected
 * Router.
 */
package presentation.account;

import com.arellomobile.mvp.MvpPresenter;

import app.navigation.Router;
import presentation.account.view.SkipView;

import javax.inject.Inject;

public class SkipPresenter extends MvpPresenter<SkipView> {

    private final Router router;

    @Inject
    public SkipPresenter(Router router) {

        this.router = router;
    }

    public void goBack() {

        router.goBack();
    }
}

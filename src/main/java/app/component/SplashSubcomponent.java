/*
 * Splash-scoped subcomponent with no modules that supplies the account, splash and skip
 * presenters. All three draw on the parent graph and share Splash-scoped objects within one
 * instance.
 */
package app.component;

import presentation.account.AccountPresenter;
import presentation.account.SkipPresenter;
import presentation.onboarding.SplashPresenter;

import dagger.Subcomponent;

import id.caller.viewcaller.di.scopes.Splash;

@Splash
@Subcomponent(modules = {})
public interface SplashSubcomponent {
    AccountPresenter splashViewComponent();

    SplashPresenter splashHelperComponent();

    SkipPresenter splashNavigationComponent();
}

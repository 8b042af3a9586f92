package app.component;

import app.di.factory.InfoModule;
import presentation.account.AccountPresenter;
import presentation.account.SkipPresenter;
import presentation.onboarding.SplashPresenter;

import dagger.Subcomponent;

import id.caller.viewcaller.di.scopes.Splash;

/**
 * Installs InfoModule, so its id and number bindings are available to these three presenters.
 */
@Splash
@Subcomponent(modules = {InfoModule.class})
public interface SplashSubcomponent {
    AccountPresenter splashViewComponent();

    SplashPresenter splashHelperComponent();

    SkipPresenter splashNavigationComponent();
}

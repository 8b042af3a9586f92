/*
 * Premium-scoped subcomponent with no modules, created under MainSubcomponent; it hands out a
 * PremiumPresenter.
 */
package app.component;

import app.premium.presenter.PremiumPresenter;

import dagger.Subcomponent;

import id.caller.viewcaller.di.scopes.Premium;

@Premium
@Subcomponent(modules = {})
public interface PremiumSubcomponent {
    PremiumPresenter presenter();
}

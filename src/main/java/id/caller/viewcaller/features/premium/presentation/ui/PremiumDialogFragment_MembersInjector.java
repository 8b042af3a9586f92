/*
 * Sets the dialog's navigator field from a Provider. injectMembers asks the provider for a value
 * on each call, and injectNavigator writes straight into the field, so that field cannot be
 * private.
 */
package id.caller.viewcaller.features.premium.presentation.ui;

import app.analytics.CompositeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiumDialogFragment_MembersInjector implements MembersInjector<PremiumDialogFragment> {
    private final Provider<CompositeAnalytics> navigatorProvider;

    public PremiumDialogFragment_MembersInjector(Provider<CompositeAnalytics> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public void injectMembers(PremiumDialogFragment instance) {
        injectNavigator(instance, navigatorProvider.get());
    }

    public static void injectNavigator(PremiumDialogFragment instance, CompositeAnalytics navigator) {
        instance.navigator = navigator;
    }
}

package id.caller.viewcaller.features.premium.presentation.ui;

import app.analytics.CompositeAnalytics;

public final class PremiumDialogFragment_MembersInjector implements dagger.b_2<PremiumDialogFragment> {

    public static void injectNavigator(PremiumDialogFragment instance, CompositeAnalytics navigator) {
        // The field is written directly, so navigator must not become private.
        instance.navigator = navigator;
    }
}

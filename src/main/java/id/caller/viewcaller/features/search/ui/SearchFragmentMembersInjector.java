package id.caller.viewcaller.features.search.ui;

import app.analytics.CompositeAnalytics;

import dagger.MembersInjector;

public final class SearchFragmentMembersInjector implements MembersInjector<SearchFragment> {
    /**
     * Sets the fragment's navigator field to the given CompositeAnalytics.
     */
    public static void injectDependency(SearchFragment instance, CompositeAnalytics dependency) {
        instance.navigator = dependency;
    }
}

/*
 * Dagger members injector for SearchFragment. injectMembers gets a CompositeAnalytics from the
 * provider on each call and passes it to the static injectDependency, which stores it in the
 * fragment's navigator field.
 */
package id.caller.viewcaller.features.search.ui;

import app.analytics.CompositeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragmentMembersInjector implements MembersInjector<SearchFragment> {
    private final Provider<CompositeAnalytics> dependencyProvider;

    public SearchFragmentMembersInjector(Provider<CompositeAnalytics> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public void injectMembers(SearchFragment instance) {
        injectDependency(instance, dependencyProvider.get());
    }

    public static void injectDependency(SearchFragment instance, CompositeAnalytics dependency) {
        instance.navigator = dependency;
    }
}

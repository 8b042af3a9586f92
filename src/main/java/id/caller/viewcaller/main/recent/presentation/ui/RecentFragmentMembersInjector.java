/*
 * Fills RecentFragment's analytics and contactMenu fields for Dagger. injectMembers takes one
 * instance from each provider and assigns it through the static helpers, which write the
 * package-private fields directly; create only wraps the two providers.
 */
package id.caller.viewcaller.main.recent.presentation.ui;

import app.analytics.CompositeAnalytics;
import app.call.helpers.DialerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentFragmentMembersInjector implements MembersInjector<RecentFragment> {
	private final Provider<CompositeAnalytics> analyticsProvider;

	private final Provider<DialerPresenter> contactMenuProvider;

	public RecentFragmentMembersInjector(Provider<CompositeAnalytics> analyticsProvider, Provider<DialerPresenter> contactMenuProvider) {
		this.analyticsProvider = analyticsProvider;
		this.contactMenuProvider = contactMenuProvider;
	}

	public static MembersInjector<RecentFragment> create(Provider<CompositeAnalytics> analyticsProvider, Provider<DialerPresenter> contactMenuProvider) {
		return new RecentFragmentMembersInjector(analyticsProvider, contactMenuProvider);
	}

	@Override
	public void injectMembers(RecentFragment instance) {
		// Calls get() once per injection, so whether instances are shared depends on each
		// provider's scope.
		injectAnalytics(instance, analyticsProvider.get());
		injectContactMenu(instance, contactMenuProvider.get());
	}

	public static void injectAnalytics(RecentFragment instance, CompositeAnalytics analytics) {
		instance.analytics = analytics;
	}

	public static void injectContactMenu(RecentFragment instance, DialerPresenter contactMenu) {
		instance.contactMenu = contactMenu;
	}
}

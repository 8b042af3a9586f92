package id.caller.viewcaller.main.recent.presentation.ui;

import app.analytics.CompositeAnalytics;
import app.call.base.helpers.ContactMenu;

import dagger.MembersInjector;

/**
 * Dagger member injection sets the fields directly, so analytics and contactMenu must stay
 * non-private.
 */
public final class RecentFragmentMembersInjector implements MembersInjector<RecentFragment> {

	public static void injectAnalytics(RecentFragment instance, CompositeAnalytics analytics) {
		instance.analytics = analytics;
	}

	public static void injectContactMenu(RecentFragment instance, ContactMenu contactMenu) {
		instance.contactMenu = contactMenu;
	}
}

/*
 * Builds InfoPresenter instances from five providers that the factory keeps for its whole
 * lifetime. The create method only wraps the providers in a new factory and resolves none of them.
 * Each get call passes the providers to the static newInstance, which calls get on every provider
 * once and hands the results to the presenter's constructor. A provider without its own scope
 * therefore yields new dependencies for each presenter.
 */
package app.info.presenter;

import app.analytics.CompositeAnalytics;
import app.calls.log.CallMatcher;
import app.contacts.data.ContactInfoProvider;
import app.navigation.Router;

import dagger.internal.Factory;

import id.caller.viewcaller.data.database.RecordingsSource;

import javax.inject.Provider;

public final class InfoPresenter_Factory implements Factory<InfoPresenter> {
  private final Provider<ContactInfoProvider> contactRepositoryProvider;

  private final Provider<Router> routerProvider;

  private final Provider<CompositeAnalytics> analyticsProvider;

  private final Provider<RecordingsSource> databaseProvider;

  private final Provider<CallMatcher> contactMatcherProvider;

  public InfoPresenter_Factory(
      Provider<ContactInfoProvider> contactRepositoryProvider,
      Provider<Router> routerProvider,
      Provider<CompositeAnalytics> analyticsProvider,
      Provider<RecordingsSource> databaseProvider,
      Provider<CallMatcher> contactMatcherProvider) {
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.routerProvider = routerProvider;
    this.analyticsProvider = analyticsProvider;
    this.databaseProvider = databaseProvider;
    this.contactMatcherProvider = contactMatcherProvider;
  }

  /**
   * Every call builds a new presenter, and the factory caches no instance.
   */
  @Override
  public InfoPresenter get() {
    return newInstance(
        contactRepositoryProvider,
        routerProvider,
        analyticsProvider,
        databaseProvider,
        contactMatcherProvider);
  }

  public static InfoPresenter_Factory create(
      Provider<ContactInfoProvider> contactRepositoryProvider,
      Provider<Router> routerProvider,
      Provider<CompositeAnalytics> analyticsProvider,
      Provider<RecordingsSource> databaseProvider,
      Provider<CallMatcher> contactMatcherProvider) {
    return new InfoPresenter_Factory(
        contactRepositoryProvider,
        routerProvider,
        analyticsProvider,
        databaseProvider,
        contactMatcherProvider);
  }

  /**
   * Unwraps the providers in the order the InfoPresenter constructor expects, with analytics
   * before the recordings source and the matcher last.
   */
  public static InfoPresenter newInstance(
      Provider<ContactInfoProvider> contactRepositoryProvider,
      Provider<Router> routerProvider,
      Provider<CompositeAnalytics> analyticsProvider,
      Provider<RecordingsSource> databaseProvider,
      Provider<CallMatcher> contactMatcherProvider) {
    return new InfoPresenter(
        contactRepositoryProvider.get(),
        routerProvider.get(),
        analyticsProvider.get(),
        databaseProvider.get(),
        contactMatcherProvider.get());
  }
}

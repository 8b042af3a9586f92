/*
 * create and the constructor store one provider per dependency. injectMembers takes one value from
 * each provider and passes it to the static inject methods, which can also be called alone. Each
 * call gets a fresh value from the provider.
 */
package id.caller.viewcaller.main.favorites.presentation.ui;

import app.analytics.CompositeAnalytics;
import app.call.helpers.DialerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets FavoritesFragment's injected fields, which must therefore stay non-private.
 */
public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<CompositeAnalytics> analyticsProvider;

  private final Provider<DialerPresenter> menuHelperProvider;

  public FavoritesFragment_MembersInjector(Provider<CompositeAnalytics> analyticsProvider,
      Provider<DialerPresenter> menuHelperProvider) {
    this.analyticsProvider = analyticsProvider;
    this.menuHelperProvider = menuHelperProvider;
  }

  public static MembersInjector<FavoritesFragment> create(
      Provider<CompositeAnalytics> analyticsProvider, Provider<DialerPresenter> menuHelperProvider) {
    return new FavoritesFragment_MembersInjector(analyticsProvider, menuHelperProvider);
  }

  @Override public void injectMembers(FavoritesFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectMenuHelper(instance, menuHelperProvider.get());
  }

  public static void injectAnalytics(FavoritesFragment instance, CompositeAnalytics analytics) {
    // The analytics dependency goes into the field named tracker.
    instance.tracker = analytics;
  }

  public static void injectMenuHelper(FavoritesFragment instance, DialerPresenter menuHelper) {
    // The DialerPresenter goes into contactMenu, so renaming either field means changing it here
    // too.
    instance.contactMenu = menuHelper;
  }
}

/*
 * Creates SearchPresenter instances from three providers. They are unwrapped once per presenter in
 * the constructor's order: router, search interactor, search trigger. The create method wraps the
 * providers in a factory, and get delegates to the static newInstance.
 */
package app.search.presenter;

import app.navigation.Router;
import id.caller.viewcaller.features.search.data.SearchInteractor;
import id.caller.viewcaller.features.search.data.SearchTrigger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<SearchInteractor> numberStoreProvider;

  private final Provider<SearchTrigger> settingsProvider;

  public SearchPresenter_Factory(
      Provider<Router> routerProvider,
      Provider<SearchInteractor> numberStoreProvider,
      Provider<SearchTrigger> settingsProvider) {
    this.routerProvider = routerProvider;
    this.numberStoreProvider = numberStoreProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SearchPresenter get() {
    return newInstance(routerProvider, numberStoreProvider, settingsProvider);
  }

  public static SearchPresenter_Factory create(
      Provider<Router> routerProvider,
      Provider<SearchInteractor> numberStoreProvider,
      Provider<SearchTrigger> settingsProvider) {
    return new SearchPresenter_Factory(routerProvider, numberStoreProvider, settingsProvider);
  }

  /**
   * Providers are resolved when this is called, not when the factory is built, so each presenter
   * gets whatever they return at that moment.
   */
  public static SearchPresenter newInstance(
      Provider<Router> routerProvider,
      Provider<SearchInteractor> numberStoreProvider,
      Provider<SearchTrigger> settingsProvider) {
    return new SearchPresenter(
        routerProvider.get(), numberStoreProvider.get(), settingsProvider.get());
  }
}

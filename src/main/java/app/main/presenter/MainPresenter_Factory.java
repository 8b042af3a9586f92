/*
 * A Dagger factory for MainPresenter. get delegates to provideInstance, which pulls one value from
 * each provider and builds a new presenter. Whether those values are shared depends on the
 * providers.
 */
package app.main.presenter;

import dagger.internal.Factory;

import id.caller.viewcaller.features.search.data.SearchTrigger;
import app.main.interactor.FilterInteractor;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<FilterInteractor> interactorProvider;
  private final Provider<SearchTrigger> searchTriggerProvider;

  public MainPresenter_Factory(Provider<FilterInteractor> interactorProvider,
      Provider<SearchTrigger> searchTriggerProvider) {
    this.interactorProvider = interactorProvider;
    this.searchTriggerProvider = searchTriggerProvider;
  }

  @Override
  public MainPresenter get() {
    // Each get call builds a fresh MainPresenter. Nothing here caches it.
    return provideInstance(interactorProvider, searchTriggerProvider);
  }

  public static MainPresenter_Factory create(Provider<FilterInteractor> interactorProvider,
      Provider<SearchTrigger> searchTriggerProvider) {
    return new MainPresenter_Factory(interactorProvider, searchTriggerProvider);
  }

  public static MainPresenter provideInstance(Provider<FilterInteractor> interactorProvider,
      Provider<SearchTrigger> searchTriggerProvider) {
    // The providers are read at call time, not when the factory is created, so the dependencies
    // are resolved lazily.
    return new MainPresenter(interactorProvider.get(), searchTriggerProvider.get());
  }
}

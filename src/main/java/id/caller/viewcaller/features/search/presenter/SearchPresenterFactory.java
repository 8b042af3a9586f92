/*
 * Dagger factory for SearchPresenter that holds a provider for each constructor argument: router,
 * interactor, trigger, caller ID repository, dialpad flag and search type. get forwards the
 * providers to newInstance, which resolves each one at that moment and calls the constructor in
 * the same argument order, so every call yields a new presenter. create only wraps the providers.
 */
package id.caller.viewcaller.features.search.presenter;

import app.navigation.Router;

import dagger.internal.Factory;

import id.caller.viewcaller.features.id.CallerIdRepository;
import id.caller.viewcaller.features.search.data.SearchInteractor;
import id.caller.viewcaller.features.search.data.SearchTrigger;

import javax.inject.Provider;

public final class SearchPresenterFactory implements Factory<SearchPresenter> {
  private final Provider<Router> navigatorProvider;

  /**
   * Provides the interactor whose results and queries the presenter shows.
   */
  private final Provider<SearchInteractor> sourceProvider;

  private final Provider<SearchTrigger> triggerProvider;

  private final Provider<CallerIdRepository> contactsProvider;

  /**
   * Value for the Dialpad argument; true makes the first attach open the dialpad.
   */
  private final Provider<Boolean> dialpadProvider;

  /**
   * Value for the Type argument; 0 turns on caller ID lookups.
   */
  private final Provider<Integer> typeProvider;

  public SearchPresenterFactory(Provider<Router> navigatorProvider,
                                Provider<SearchInteractor> sourceProvider,
                                Provider<SearchTrigger> triggerProvider,
                                Provider<CallerIdRepository> contactsProvider,
                                Provider<Boolean> dialpadProvider,
                                Provider<Integer> typeProvider) {
    this.navigatorProvider = navigatorProvider;
    this.sourceProvider = sourceProvider;
    this.triggerProvider = triggerProvider;
    this.contactsProvider = contactsProvider;
    this.dialpadProvider = dialpadProvider;
    this.typeProvider = typeProvider;
  }

  /**
   * Hands over providers rather than values, so resolution happens in newInstance.
   */
  @Override
  public SearchPresenter get() {
    return newInstance(
        navigatorProvider,
        sourceProvider,
        triggerProvider,
        contactsProvider,
        dialpadProvider,
        typeProvider);
  }

  public static SearchPresenterFactory create(Provider<Router> navigatorProvider,
                                              Provider<SearchInteractor> sourceProvider,
                                              Provider<SearchTrigger> triggerProvider,
                                              Provider<CallerIdRepository> contactsProvider,
                                              Provider<Boolean> dialpadProvider,
                                              Provider<Integer> typeProvider) {
    return new SearchPresenterFactory(navigatorProvider, sourceProvider, triggerProvider, contactsProvider, dialpadProvider, typeProvider);
  }

  /** Proxies {@link SearchPresenter#SearchPresenter(Router, SearchInteractor, SearchTrigger, CallerIdRepository, boolean, int)}. */
  public static SearchPresenter newInstance(Provider<Router> navigatorProvider,
                                            Provider<SearchInteractor> sourceProvider,
                                            Provider<SearchTrigger> triggerProvider,
                                            Provider<CallerIdRepository> contactsProvider,
                                            Provider<Boolean> dialpadProvider,
                                            Provider<Integer> typeProvider) {
    // Every get() runs here. The Boolean and Integer values are unboxed, so a null from
    // dialpadProvider or typeProvider throws NullPointerException.
    return new SearchPresenter(navigatorProvider.get(), sourceProvider.get(), triggerProvider.get(), contactsProvider.get(), dialpadProvider.get(), typeProvider.get());
  }
}

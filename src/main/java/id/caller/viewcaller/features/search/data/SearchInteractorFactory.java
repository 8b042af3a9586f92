/*
 * Dagger factory that builds a SearchInteractor from a context, a contact source and the query
 * string under the Number qualifier. get and newInstance resolve each provider at call time and
 * call the constructor, so every call makes a new interactor whose pipeline starts immediately.
 * create only wraps the three providers.
 */
package id.caller.viewcaller.features.search.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchInteractorFactory implements Factory<SearchInteractor> {
  private final Provider<Context> contextProvider;

  /**
   * Raw ContactSource type, matching the constructor parameter.
   */
  private final Provider<ContactSource> contactSourceProvider;

  private final Provider<String> numberProvider;

  public SearchInteractorFactory(Provider<Context> contextProvider,
                                 Provider<ContactSource> contactSourceProvider,
                                 Provider<String> numberProvider) {
    this.contextProvider = contextProvider;
    this.contactSourceProvider = contactSourceProvider;
    this.numberProvider = numberProvider;
  }

  /**
   * Passes the providers rather than their values, so newInstance decides when each is resolved.
   */
  @Override
  public SearchInteractor get() {
    return newInstance(
        contextProvider, contactSourceProvider, numberProvider);
  }

  public static SearchInteractorFactory create(Provider<Context> contextProvider,
                                               Provider<ContactSource> contactSourceProvider,
                                               Provider<String> numberProvider) {
    return new SearchInteractorFactory(contextProvider, contactSourceProvider, numberProvider);
  }

  /** Proxies {@link SearchInteractor#SearchInteractor(Context, ContactSource, String)}. */
  public static SearchInteractor newInstance(Provider<Context> contextProvider,
                                             Provider<ContactSource> contactSourceProvider,
                                             Provider<String> numberProvider) {
    return new SearchInteractor(contextProvider.get(), contactSourceProvider.get(), numberProvider.get());
  }
}

package app.main.presenter;

import id.caller.viewcaller.features.search.data.SearchTrigger;
import app.main.interactor.FilterInteractor;

import javax.inject.a_2;

public final class MainPresenter_Factory implements dagger.internal.c_2<MainPresenter> {
  private final a_2<FilterInteractor> interactorProvider;
  private final a_2<SearchTrigger> searchTriggerProvider;

  public MainPresenter_Factory(a_2<FilterInteractor> interactorProvider,
      a_2<SearchTrigger> searchTriggerProvider) {
    this.interactorProvider = interactorProvider;
    this.searchTriggerProvider = searchTriggerProvider;
  }

  @Override
  public MainPresenter get() {
    // Each call builds a new MainPresenter and asks both providers again. Any reuse of the
    // arguments depends on the providers.
    return provideInstance(interactorProvider, searchTriggerProvider);
  }

  public static MainPresenter_Factory create(a_2<FilterInteractor> interactorProvider,
      a_2<SearchTrigger> searchTriggerProvider) {
    // Only stores the providers; nothing is resolved until get is called.
    return new MainPresenter_Factory(interactorProvider, searchTriggerProvider);
  }

  public static MainPresenter provideInstance(a_2<FilterInteractor> interactorProvider,
      a_2<SearchTrigger> searchTriggerProvider) {
    return new MainPresenter(interactorProvider.get(), searchTriggerProvider.get());
  }
}

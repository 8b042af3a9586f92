/*
 * Dagger-style factory for TutorialPresenter. get and the static newInstance resolve the Router
 * provider and pass it to the constructor, so each get builds a new presenter; create wraps a
 * provider in a new factory.
 */
package presentation.onboarding;

import dagger.internal.Factory;

import app.navigation.Router;

import javax.inject.Provider;

public final class TutorialPresenterFactory implements Factory<TutorialPresenter> {
  private final Provider<Router> routerProvider;

  public TutorialPresenterFactory(Provider<Router> routerProvider) {
    this.routerProvider = routerProvider;
  }

  @Override
  public TutorialPresenter get() {
    return newInstance(routerProvider);
  }

  public static TutorialPresenterFactory create(Provider<Router> routerProvider) {
    return new TutorialPresenterFactory(routerProvider);
  }

  public static TutorialPresenter newInstance(Provider<Router> routerProvider) {
    return new TutorialPresenter(routerProvider.get());
  }
}

/*
 * Dagger factory that builds MainPresenter from five providers. create wraps the providers in a
 * new factory, and get passes them to newInstance. newInstance calls get on each provider and
 * passes the results to the constructor in its order: router, selection manager, search trigger,
 * RTL controller, recording settings. Each get therefore builds a new presenter from whatever the
 * providers return at that moment.
 */
package app.calls.main.presenter;

import id.caller.viewcaller.features.search.data.SearchTrigger;
import app.calls.log.CallRecordingSettings;
import app.navigation.Router;
import app.calllog2.SelectionManager;

import id.caller.viewcaller.main.home.ui.RtlController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<MainPresenter> {
  /**
   * Holds the Router provider despite its name; newInstance names the same argument
   * navigatorProvider.
   */
  private final Provider<Router> viewProvider;

  private final Provider<SelectionManager> modeControllerProvider;

  private final Provider<SearchTrigger> recorderProvider;

  private final Provider<RtlController> callTypeResolverProvider;

  private final Provider<CallRecordingSettings> activationCheckerProvider;

  public MainPresenterFactory(Provider<Router> viewProvider,
      Provider<SelectionManager> modeControllerProvider, Provider<SearchTrigger> recorderProvider,
      Provider<RtlController> callTypeResolverProvider,
      Provider<CallRecordingSettings> activationCheckerProvider) {
    this.viewProvider = viewProvider;

    this.modeControllerProvider = modeControllerProvider;

    this.recorderProvider = recorderProvider;

    this.callTypeResolverProvider = callTypeResolverProvider;

    this.activationCheckerProvider = activationCheckerProvider;
  }

  @Override
  public MainPresenter get() {
    return newInstance(viewProvider, modeControllerProvider, recorderProvider,
        callTypeResolverProvider, activationCheckerProvider);
  }

  public static MainPresenterFactory create(Provider<Router> viewProvider,
      Provider<SelectionManager> modeControllerProvider, Provider<SearchTrigger> recorderProvider,
      Provider<RtlController> callTypeResolverProvider,
      Provider<CallRecordingSettings> activationCheckerProvider) {
    return new MainPresenterFactory(viewProvider, modeControllerProvider, recorderProvider,
        callTypeResolverProvider, activationCheckerProvider);
  }

  public static MainPresenter newInstance(Provider<Router> navigatorProvider,
      Provider<SelectionManager> modeControllerProvider, Provider<SearchTrigger> recorderProvider,
      Provider<RtlController> callTypeResolverProvider,
      Provider<CallRecordingSettings> activationCheckerProvider) {
    // The argument order must match the MainPresenter constructor, whose five parameters all have
    // different types, so a swap would not compile.
    return new MainPresenter(navigatorProvider.get(), modeControllerProvider.get(), recorderProvider.get(),
        callTypeResolverProvider.get(), activationCheckerProvider.get());
  }
}

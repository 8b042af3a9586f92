/*
 * Dagger factory for WindowController that holds one provider per constructor argument: context,
 * analytics, call settings, the number checker and the caller-id repository. get() passes them to
 * provideInstance, which resolves each provider and builds a new controller on every call. Any
 * sharing of a single instance has to come from outside this class.
 */
package app.call.service;

import android.content.Context;

import app.analytics.CompositeAnalytics;
import app.calllog.di.CallSettings;

import dagger.internal.Factory;

import id.caller.viewcaller.features.id.CallerIdRepository;

import javax.inject.Provider;

public final class WindowControllerFactory implements Factory<WindowController> {
  private final Provider<Context> contextProvider;

  private final Provider<CompositeAnalytics> appProvider;

  private final Provider<CallSettings> settingsProvider;

  private final Provider<PhoneNumberChecker> checkerProvider;

  private final Provider<CallerIdRepository> userProvider;

  public WindowControllerFactory(Provider<Context> contextProvider,
      Provider<CompositeAnalytics> appProvider, Provider<CallSettings> settingsProvider,
      Provider<PhoneNumberChecker> checkerProvider, Provider<CallerIdRepository> userProvider) {
    this.contextProvider = contextProvider;
    this.appProvider = appProvider;
    this.settingsProvider = settingsProvider;
    this.checkerProvider = checkerProvider;
    this.userProvider = userProvider;
  }

  public static WindowControllerFactory create(Provider<Context> contextProvider,
      Provider<CompositeAnalytics> appProvider, Provider<CallSettings> settingsProvider,
      Provider<PhoneNumberChecker> checkerProvider, Provider<CallerIdRepository> userProvider) {

    return new WindowControllerFactory(contextProvider, appProvider, settingsProvider, checkerProvider, userProvider);
  }

  /**
   * Resolves every provider at call time and passes the results in the constructor's parameter
   * order, so each controller gets whatever instances the providers return at that moment.
   */
  public static WindowController provideInstance(Provider<Context> contextProvider,
      Provider<CompositeAnalytics> appProvider, Provider<CallSettings> settingsProvider,
      Provider<PhoneNumberChecker> checkerProvider, Provider<CallerIdRepository> userProvider) {
      return new WindowController(contextProvider.get(), appProvider.get(), settingsProvider.get(), checkerProvider.get(), userProvider.get());
  }

  @Override
  public WindowController get() {
    return provideInstance(contextProvider, appProvider, settingsProvider, checkerProvider, userProvider);
  }
}

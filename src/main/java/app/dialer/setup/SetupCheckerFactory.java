/*
 * Dagger factory for SetupChecker. get reads the context, AutoStartHelper and AppConfigPrefs
 * providers when it is called and builds a new checker. create wraps the providers without calling
 * them.
 */
package app.dialer.setup;

import android.content.Context;

import app.preferences.AppConfigPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetupCheckerFactory implements Factory<SetupChecker> {
  private final Provider<Context> contextProvider;
  private final Provider<AutoStartHelper> autoStartHelperProvider;
  private final Provider<AppConfigPrefs> phoneVerificationProvider;

  public SetupCheckerFactory(
      Provider<Context> contextProvider,
      Provider<AutoStartHelper> autoStartHelperProvider,
      Provider<AppConfigPrefs> phoneVerificationProvider) {
    this.contextProvider = contextProvider;
    this.autoStartHelperProvider = autoStartHelperProvider;
    this.phoneVerificationProvider = phoneVerificationProvider;
  }

  @Override
  public SetupChecker get() {
    return newInstance(contextProvider, autoStartHelperProvider, phoneVerificationProvider);
  }

  public static SetupCheckerFactory create(
      Provider<Context> contextProvider,
      Provider<AutoStartHelper> autoStartHelperProvider,
      Provider<AppConfigPrefs> phoneVerificationProvider) {
    return new SetupCheckerFactory(contextProvider, autoStartHelperProvider, phoneVerificationProvider);
  }

  /**
   * The AutoStartHelper passed in comes from its provider, so whether checkers share one helper
   * depends on that provider, not on this factory.
   */
  public static SetupChecker newInstance(
      Provider<Context> contextProvider,
      Provider<AutoStartHelper> autoStartHelperProvider,
      Provider<AppConfigPrefs> phoneVerificationProvider) {
    return new SetupChecker(contextProvider.get(), autoStartHelperProvider.get(), phoneVerificationProvider.get());
  }
}

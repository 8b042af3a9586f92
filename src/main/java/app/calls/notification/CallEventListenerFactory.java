/*
 * Dagger factory that builds CallEventListener from providers for Context, MissedCallNotifier,
 * SetupChecker, CallRecordingSettings and EndCallWindow2. get passes all five providers to the
 * static newInstance. newInstance calls each provider when it runs and hands the results to the
 * constructor in the same order, so each get returns a new listener.
 */
package app.calls.notification;

import android.content.Context;

import app.calllog.di.EndCallWindow2;
import app.calls.log.CallRecordingSettings;
import app.dialer.setup.SetupChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallEventListenerFactory implements Factory<CallEventListener> {
  private final Provider<Context> contextProvider;
  private final Provider<MissedCallNotifier> notifierProvider;
  private final Provider<SetupChecker> settingsProvider;
  private final Provider<CallRecordingSettings> callSettingsProvider;
  private final Provider<EndCallWindow2> windowManagerProvider;

  public CallEventListenerFactory(Provider<Context> contextProvider, Provider<MissedCallNotifier> notifierProvider,
      Provider<SetupChecker> settingsProvider, Provider<CallRecordingSettings> callSettingsProvider,
      Provider<EndCallWindow2> windowManagerProvider) {
    this.contextProvider = contextProvider;
    this.notifierProvider = notifierProvider;
    this.settingsProvider = settingsProvider;
    this.callSettingsProvider = callSettingsProvider;
    this.windowManagerProvider = windowManagerProvider;
  }

  @Override
  public CallEventListener get() {
    // The providers are passed in the constructor's parameter order; swapping two of the same type
    // would compile but wire the wrong dependency.
    return newInstance(contextProvider, notifierProvider, settingsProvider, callSettingsProvider,
        windowManagerProvider);
  }

  /**
   * Static alternative to the constructor, taking the same five providers in the same order.
   */
  public static CallEventListenerFactory create(Provider<Context> context,
      Provider<MissedCallNotifier> notifier, Provider<SetupChecker> settings,
      Provider<CallRecordingSettings> callSettings, Provider<EndCallWindow2> windowManager) {
    return new CallEventListenerFactory(context, notifier, settings, callSettings, windowManager);
  }

  public static CallEventListener newInstance(Provider<Context> context,
      Provider<MissedCallNotifier> notifier, Provider<SetupChecker> settings,
      Provider<CallRecordingSettings> callSettings, Provider<EndCallWindow2> windowManager) {
    return new CallEventListener(context.get(), notifier.get(), settings.get(), callSettings.get(),
        windowManager.get());
  }
}

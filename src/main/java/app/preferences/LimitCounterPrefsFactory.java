/*
 * Dagger Factory for LimitCounterPrefs. create wraps the PrefsStorage provider. get delegates to
 * newInstance, which takes a storage from the provider and builds a new LimitCounterPrefs on each
 * call.
 */
package app.preferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LimitCounterPrefsFactory implements Factory<LimitCounterPrefs> {
  private final Provider<PrefsStorage> prefsProvider;

  public LimitCounterPrefsFactory(Provider<PrefsStorage> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LimitCounterPrefs get() {
    return newInstance(prefsProvider);
  }

  public static LimitCounterPrefsFactory create(Provider<PrefsStorage> prefsProvider) {
    return new LimitCounterPrefsFactory(prefsProvider);
  }

  public static LimitCounterPrefs newInstance(Provider<PrefsStorage> prefsProvider) {
    return new LimitCounterPrefs(prefsProvider.get());
  }
}

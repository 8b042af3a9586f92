/*
 * Dagger Factory for AskPrefs. create stores the PrefsStorage provider. Each get or newInstance
 * call pulls a storage from that provider and wraps it in a new AskPrefs.
 */
package app.preferences;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AskPrefsFactory implements Factory<AskPrefs> {
  private final Provider<PrefsStorage> prefsProvider;

  public AskPrefsFactory(Provider<PrefsStorage> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AskPrefs get() {
    return newInstance(prefsProvider);
  }

  public static AskPrefsFactory create(Provider<PrefsStorage> prefsProvider) {
    return new AskPrefsFactory(prefsProvider);
  }

  public static AskPrefs newInstance(Provider<PrefsStorage> prefsProvider) {
    return new AskPrefs(prefsProvider.get());
  }
}

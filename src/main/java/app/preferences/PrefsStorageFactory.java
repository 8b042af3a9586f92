/*
 * Dagger Factory for PrefsStorage. create keeps the Context provider. get and newInstance ask that
 * provider for a context and construct a new PrefsStorage from it on each call.
 */
package app.preferences;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PrefsStorageFactory implements Factory<PrefsStorage> {
  private final Provider<Context> contextProvider;

  public PrefsStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefsStorage get() {
    return newInstance(contextProvider);
  }

  public static PrefsStorageFactory create(Provider<Context> contextProvider) {
    return new PrefsStorageFactory(contextProvider);
  }

  public static PrefsStorage newInstance(Provider<Context> contextProvider) {
    return new PrefsStorage(contextProvider.get());
  }
}

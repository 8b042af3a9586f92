/*
 * Dagger factory that builds AutoStartHelper instances. Each get call reads the context provider
 * at that moment and constructs a new helper. create and newInstance are static shortcuts for the
 * constructor and for building a helper without a factory object.
 */
package app.dialer.setup;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoStartHelperFactory implements Factory<AutoStartHelper> {
  private final Provider<Context> contextProvider;

  public AutoStartHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AutoStartHelper get() {
    return newInstance(contextProvider);
  }

  public static AutoStartHelperFactory create(Provider<Context> contextProvider) {
    return new AutoStartHelperFactory(contextProvider);
  }

  public static AutoStartHelper newInstance(Provider<Context> contextProvider) {
    return new AutoStartHelper(contextProvider.get());
  }
}

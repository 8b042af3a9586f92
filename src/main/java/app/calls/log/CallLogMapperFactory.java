/*
 * Dagger factory that builds CallLogMapper from a Context provider and a ContactCache provider.
 * get delegates to the static newInstance, which calls both providers at that moment and returns a
 * new mapper on every call; this factory keeps no instance. create is the static way to build the
 * factory.
 */
package app.calls.log;

import android.content.Context;

import app.dialer.setup.ContactCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallLogMapperFactory implements Factory<CallLogMapper> {
  private final Provider<Context> contextProvider;
  private final Provider<ContactCache> contactLookupProvider;

  public CallLogMapperFactory(Provider<Context> contextProvider, Provider<ContactCache> contactLookupProvider) {
    this.contextProvider = contextProvider;
    this.contactLookupProvider = contactLookupProvider;
  }

  @Override
  public CallLogMapper get() {
    return newInstance(contextProvider, contactLookupProvider);
  }

  public static CallLogMapperFactory create(Provider<Context> contextProvider,
      Provider<ContactCache> contactLookupProvider) {
    return new CallLogMapperFactory(contextProvider, contactLookupProvider);
  }

  public static CallLogMapper newInstance(Provider<Context> context,
      Provider<ContactCache> contactLookup) {
    return new CallLogMapper(context.get(), contactLookup.get());
  }
}

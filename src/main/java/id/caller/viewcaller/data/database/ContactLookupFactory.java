/*
 * A Dagger factory that builds ContactLookup from two providers and reads both providers again on
 * every get. create and the constructor only store the providers.
 */
package id.caller.viewcaller.data.database;

import android.content.Context;

import app.call.helpers.ContactPhotoLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactLookupFactory implements Factory<ContactLookup> {
  private final Provider<Context> contextProvider;

  private final Provider<ContactPhotoLoader> settingsProvider;

  public ContactLookupFactory(Provider<Context> contextProvider,
      Provider<ContactPhotoLoader> settingsProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ContactLookupFactory create(Provider<Context> contextProvider,
      Provider<ContactPhotoLoader> settingsProvider) {
    return new ContactLookupFactory(contextProvider, settingsProvider);
  }

  public static ContactLookup newInstance(Provider<Context> contextProvider,
      Provider<ContactPhotoLoader> settingsProvider) {
    // Each call constructs a new ContactLookup, so any single-instance sharing has to come from
    // the component that uses this factory.
    return new ContactLookup(contextProvider.get(), settingsProvider.get());
  }

  @Override public ContactLookup get() {
    return newInstance(contextProvider, settingsProvider);
  }
}

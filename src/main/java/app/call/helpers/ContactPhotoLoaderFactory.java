/*
 * Dagger factory that builds a ContactPhotoLoader from the Context its provider supplies.
 */
package app.call.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactPhotoLoaderFactory implements Factory<ContactPhotoLoader> {
  private final Provider<Context> contextProvider;

  public ContactPhotoLoaderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContactPhotoLoaderFactory create(Provider<Context> contextProvider) {
    return new ContactPhotoLoaderFactory(contextProvider);
  }

  public static ContactPhotoLoader newInstance(Provider<Context> contextProvider) {
    return new ContactPhotoLoader(contextProvider.get());
  }

  /**
   * Each call asks the provider for a Context and builds a new loader; this class caches no
   * instance.
   */
  @Override
  public ContactPhotoLoader get() {
    return newInstance(contextProvider);
  }
}

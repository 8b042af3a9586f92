/*
 * Dependency-injection factory that builds ContactsRepository from a resolver, a ContentGateway
 * and a photo loader.
 */
package id.caller.viewcaller.data.database;

import android.content.ContentResolver;

import app.call.helpers.ContactPhotoLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsRepositoryFactory implements Factory<ContactsRepository> {
  private final Provider<ContentResolver> resolverProvider;

  private final Provider<ContentGateway> contentGatewayProvider;

  private final Provider<ContactPhotoLoader> preferencesProvider;

  public ContactsRepositoryFactory(
      Provider<ContentResolver> resolverProvider,
      Provider<ContentGateway> contentGatewayProvider,
      Provider<ContactPhotoLoader> preferencesProvider) {
    this.resolverProvider = resolverProvider;
    this.contentGatewayProvider = contentGatewayProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ContactsRepository get() {
    // Each call constructs a new repository, which registers its own content observer and starts a
    // contacts load. No instance is cached in this factory.
    return newInstance(resolverProvider, contentGatewayProvider, preferencesProvider);
  }

  public static ContactsRepositoryFactory create(
      Provider<ContentResolver> resolverProvider,
      Provider<ContentGateway> contentGatewayProvider,
      Provider<ContactPhotoLoader> preferencesProvider) {
    return new ContactsRepositoryFactory(resolverProvider, contentGatewayProvider, preferencesProvider);
  }

  public static ContactsRepository newInstance(
      Provider<ContentResolver> resolverProvider,
      Provider<ContentGateway> contentGatewayProvider,
      Provider<ContactPhotoLoader> preferencesProvider) {
    // Each provider is resolved at the moment of construction, in argument order: resolver,
    // gateway, photo loader.
    return new ContactsRepository(resolverProvider.get(), contentGatewayProvider.get(), preferencesProvider.get());
  }
}

/*
 * Dagger factory for ContactCache that holds one provider for each constructor argument. get
 * delegates to newInstance, which reads each provider once and passes the three values to the
 * ContactCache constructor in this order: context, content gateway, photo loader.
 */
package app.dialer.setup;

import android.content.Context;

import app.call.helpers.ContactPhotoLoader;

import dagger.internal.Factory;

import id.caller.viewcaller.data.database.ContentGateway;

import javax.inject.Provider;

public final class ContactCacheFactory implements Factory<ContactCache> {

    private final Provider<Context> contextProvider;
    private final Provider<ContentGateway> contactStoreProvider;
    private final Provider<ContactPhotoLoader> photoLoaderProvider;

    public ContactCacheFactory(Provider<Context> contextProvider,
                               Provider<ContentGateway> contactStoreProvider, Provider<ContactPhotoLoader> photoLoaderProvider) {
        this.contextProvider = contextProvider;
        this.contactStoreProvider = contactStoreProvider;
        this.photoLoaderProvider = photoLoaderProvider;
    }

    /**
     * Static equivalent of the constructor. It stores the providers without calling them, so
     * nothing is resolved until get.
     */
    public static ContactCacheFactory create(Provider<Context> contextProvider,
                                             Provider<ContentGateway> contactStoreProvider, Provider<ContactPhotoLoader> photoLoaderProvider) {
        return new ContactCacheFactory(contextProvider, contactStoreProvider,
                photoLoaderProvider);
    }

    /**
     * Each call constructs a new ContactCache whose map starts empty, so cached lookups are shared
     * only when the same instance is reused.
     */
    public static ContactCache newInstance(Provider<Context> contextProvider,
                                           Provider<ContentGateway> contactStoreProvider, Provider<ContactPhotoLoader> photoLoaderProvider) {
        return new ContactCache(contextProvider.get(), contactStoreProvider.get(),
                photoLoaderProvider.get());
    }

    @Override
    public ContactCache get() {
        return newInstance(contextProvider, contactStoreProvider, photoLoaderProvider);
    }
}

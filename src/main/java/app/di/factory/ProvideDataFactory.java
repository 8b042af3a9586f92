/*
 * Factory for one Source: it passes the ContactsRepository from its provider to
 * provideContactFavorites on the CallLogModule instance it holds, and null-checks the result.
 */
package app.di.factory;

import app.calllog2.Source;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import id.caller.viewcaller.data.database.ContactsRepository;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ProvideDataFactory implements Factory<Source> {
    private final CallLogModule module;

    private final Provider<ContactsRepository> databaseProvider;

    public ProvideDataFactory(CallLogModule module, Provider<ContactsRepository> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static ProvideDataFactory create(CallLogModule module, Provider<ContactsRepository> databaseProvider) {
        return new ProvideDataFactory(module, databaseProvider);
    }

    public static Source provideFromProvider(CallLogModule module, Provider<ContactsRepository> databaseProvider) {
        // The repository is fetched on each call, so its lifetime is set by whatever supplies
        // databaseProvider.
        return provideData(module, databaseProvider.get());
    }

    public static Source provideData(CallLogModule instance, ContactsRepository database) {
        // A null from the module throws NullPointerException here, so consumers of this Source
        // never see null.
        return Preconditions.checkNotNull(instance.provideContactFavorites(database), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Source get() {
        return provideFromProvider(module, databaseProvider);
    }
}

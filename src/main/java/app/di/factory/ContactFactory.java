/*
 * Supplies the "contacts_all" Source by calling provideContactsAll on a held CallLogModule with a
 * resolved ContactsRepository. Each get resolves the repository anew and builds a new
 * SelectedItemsSource; a null return from the module is turned into NullPointerException by
 * createInstance.
 */
package app.di.factory;

import app.calllog2.Source;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import id.caller.viewcaller.data.database.ContactsRepository;

import javax.inject.Provider;

public final class ContactFactory implements Factory<Source> {
    private final CallLogModule module;
    private final Provider<ContactsRepository> daoProvider;

    public ContactFactory(CallLogModule callLogModule, Provider<ContactsRepository> daoProvider) {
        this.module = callLogModule;
        this.daoProvider = daoProvider;
    }

    public static ContactFactory create(CallLogModule callLogModule, Provider<ContactsRepository> daoProvider) {
        return new ContactFactory(callLogModule, daoProvider);
    }

    public static Source provide(CallLogModule callLogModule, Provider<ContactsRepository> daoProvider) {
        return createInstance(callLogModule, daoProvider.get());
    }

    public static Source createInstance(CallLogModule callLogModule, ContactsRepository contactsRepository) {
        // Only the "contacts_all" method is called; "contact_favorites" comes from the same module
        // but not through this factory.
        return (Source) Preconditions.checkNotNull(callLogModule.provideContactsAll(contactsRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Source get() {
        return provide(this.module, this.daoProvider);
    }
}

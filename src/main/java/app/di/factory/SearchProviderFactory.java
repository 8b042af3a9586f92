/*
 * Supplies the search ContactSource by calling SearchModule.provideSearchSource with the resolved
 * Source map and ContactRepository. Both providers are resolved on every get, even though the
 * module's type makes it return only one of them. createInstance throws NullPointerException if
 * the chosen source is null, for example when type is 0 and the map has no "contacts_all" entry.
 */
package app.di.factory;

import id.caller.viewcaller.features.search.data.ContactSource;
import app.calllog2.ContactRepository;
import app.calllog2.Source;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class SearchProviderFactory implements Factory<ContactSource> {
    /**
     * The module is held directly because provideSearchSource reads its type field to pick the
     * source.
     */
    private final SearchModule module;
    private final Provider<Map<String, Source>> mapProvider;
    private final Provider<ContactRepository> targetProvider;

    public SearchProviderFactory(SearchModule searchModule, Provider<Map<String, Source>> mapProvider, Provider<ContactRepository> targetProvider) {
        this.module = searchModule;
        this.mapProvider = mapProvider;
        this.targetProvider = targetProvider;
    }

    public static SearchProviderFactory create(SearchModule searchModule, Provider<Map<String, Source>> mapProvider, Provider<ContactRepository> targetProvider) {
        return new SearchProviderFactory(searchModule, mapProvider, targetProvider);
    }

    public static ContactSource provide(SearchModule searchModule, Provider<Map<String, Source>> mapProvider, Provider<ContactRepository> targetProvider) {
        // ContactRepository is resolved even for type 0 searches, so its construction cost and any
        // failure occur on that path too.
        return createInstance(searchModule, mapProvider.get(), targetProvider.get());
    }

    public static ContactSource createInstance(SearchModule searchModule, Map<String, Source> map, ContactRepository contactRepository) {
        return (ContactSource) Preconditions.checkNotNull(searchModule.provideSearchSource(map, contactRepository), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ContactSource get() {
        return provide(this.module, this.mapProvider, this.targetProvider);
    }
}

/*
 * Builds a BlockedListPresenter for Dagger from the Source map and a SearchTrigger through
 * CallModule.provideFavoritesRepository. get resolves both providers and passes the values to
 * createInstance, which throws if the module returns null. Nothing is cached, so each get yields a
 * new presenter.
 */
package app.di.factory;

import id.caller.viewcaller.features.search.data.SearchTrigger;
import app.ui.presenter.BlockedListPresenter;
import app.calllog2.Source;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class CallFactory implements Factory<BlockedListPresenter> {
    private final Provider<Map<String, Source>> mapProvider;
    private final Provider<SearchTrigger> queryProvider;

    public CallFactory(Provider<Map<String, Source>> mapProvider, Provider<SearchTrigger> queryProvider) {
        this.mapProvider = mapProvider;
        this.queryProvider = queryProvider;
    }

    public static CallFactory create(Provider<Map<String, Source>> mapProvider, Provider<SearchTrigger> queryProvider) {
        return new CallFactory(mapProvider, queryProvider);
    }

    public static BlockedListPresenter provide(Provider<Map<String, Source>> mapProvider, Provider<SearchTrigger> queryProvider) {
        return createInstance(mapProvider.get(), queryProvider.get());
    }

    public static BlockedListPresenter createInstance(Map<String, Source> map, SearchTrigger searchTrigger) {
        // The module reads "calls_all_week" and "contacts_all" from the map, so both keys must be
        // bound in CallLogModule or the presenter receives null for the missing source.
        return (BlockedListPresenter) Preconditions.checkNotNull(CallModule.provideFavoritesRepository(map, searchTrigger), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BlockedListPresenter get() {
        return provide(this.mapProvider, this.queryProvider);
    }
}

/*
 * Factory that turns the map of Source objects into the ListIdProvider. It passes the map to
 * DatabaseModule.provideCallsAll, which picks one entry by key and casts it.
 */
package app.di.factory;

import app.calllog2.ListIdProvider;
import app.calllog2.Source;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DaoFactory implements Factory<ListIdProvider> {
    private final Provider<Map<String, Source>> mapProvider;

    public DaoFactory(Provider<Map<String, Source>> mapProvider) {
        this.mapProvider = mapProvider;
    }

    public static DaoFactory create(Provider<Map<String, Source>> mapProvider) {
        return new DaoFactory(mapProvider);
    }

    public static ListIdProvider provideFromProvider(Provider<Map<String, Source>> mapProvider) {
        return provideDao(mapProvider.get());
    }

    /**
     * If the map has no "calls_all_all" entry, the lookup yields null and checkNotNull throws
     * NullPointerException. If the entry is of another type, the cast throws ClassCastException
     * instead.
     */
    public static ListIdProvider provideDao(Map<String, Source> map) {
        return Preconditions.checkNotNull(DatabaseModule.provideCallsAll(map), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ListIdProvider get() {
        return provideFromProvider(mapProvider);
    }
}

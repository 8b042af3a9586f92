/*
 * Builds a FavoritesPresenter for Dagger by resolving the Source map and passing it to
 * CallModule.provideCallsRepository, which reads the "calls_all_week" and "contact_favorites"
 * entries. createInstance throws NullPointerException if the module returns null, and no presenter
 * is cached, so each get builds a new one.
 */
package app.di.factory;

import app.calllog2.Source;
import app.calls.favorites.presenter.FavoritesPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class CallWeekFactory implements Factory<FavoritesPresenter> {
    private final Provider<Map<String, Source>> mapProvider;

    public CallWeekFactory(Provider<Map<String, Source>> mapProvider) {
        this.mapProvider = mapProvider;
    }

    public static CallWeekFactory create(Provider<Map<String, Source>> mapProvider) {
        return new CallWeekFactory(mapProvider);
    }

    public static FavoritesPresenter provide(Provider<Map<String, Source>> mapProvider) {
        return createInstance(mapProvider.get());
    }

    public static FavoritesPresenter createInstance(Map<String, Source> map) {
        return (FavoritesPresenter) Preconditions.checkNotNull(CallModule.provideCallsRepository(map), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FavoritesPresenter get() {
        return provide(this.mapProvider);
    }
}

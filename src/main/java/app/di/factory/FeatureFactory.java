/*
 * Supplies the CallerIdRepository by calling FeatureModule.provideCallerIdFeature on a held module
 * instance with five resolved dependencies: Context, CallerIdApi, RateLimiter, CallerIdDao and
 * CompositeAnalytics. get passes the module and providers to provide, which resolves each provider
 * once and forwards the values to createInstance. createInstance throws NullPointerException if
 * the module returns null. The factory keeps no repository, so each get constructs a new one.
 */
package app.di.factory;

import android.content.Context;

import app.analytics.CompositeAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import id.caller.viewcaller.data.database.CallerIdDao;
import id.caller.viewcaller.features.id.CallerIdApi;
import id.caller.viewcaller.features.id.CallerIdRepository;
import id.caller.viewcaller.features.id.RateLimiter;

import javax.inject.Provider;

public final class FeatureFactory implements Factory<CallerIdRepository> {
    /**
     * Despite its name, this field holds the FeatureModule itself, not a provider; it is called
     * directly because provideCallerIdFeature is an instance method.
     */
    private final FeatureModule moduleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<CallerIdApi> loaderProvider;
    /**
     * Field names here do not follow their types: cacheProvider yields the RateLimiter,
     * databaseProvider the CallerIdDao and preferencesProvider the CompositeAnalytics.
     */
    private final Provider<RateLimiter> cacheProvider;
    private final Provider<CallerIdDao> databaseProvider;
    private final Provider<CompositeAnalytics> preferencesProvider;

    public FeatureFactory(FeatureModule featureModule, Provider<Context> contextProvider, Provider<CallerIdApi> loaderProvider, Provider<RateLimiter> cacheProvider, Provider<CallerIdDao> databaseProvider, Provider<CompositeAnalytics> preferencesProvider) {
        this.moduleProvider = featureModule;
        this.contextProvider = contextProvider;
        this.loaderProvider = loaderProvider;
        this.cacheProvider = cacheProvider;
        this.databaseProvider = databaseProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static FeatureFactory create(FeatureModule featureModule, Provider<Context> contextProvider, Provider<CallerIdApi> loaderProvider, Provider<RateLimiter> cacheProvider, Provider<CallerIdDao> databaseProvider, Provider<CompositeAnalytics> preferencesProvider) {
        return new FeatureFactory(featureModule, contextProvider, loaderProvider, cacheProvider, databaseProvider, preferencesProvider);
    }

    public static CallerIdRepository provide(FeatureModule featureModule, Provider<Context> contextProvider, Provider<CallerIdApi> loaderProvider, Provider<RateLimiter> cacheProvider, Provider<CallerIdDao> databaseProvider, Provider<CompositeAnalytics> preferencesProvider) {
        // Providers are resolved in the module's parameter order, so a provider that throws stops
        // creation before the module is called.
        return createInstance(featureModule, contextProvider.get(), loaderProvider.get(), cacheProvider.get(), databaseProvider.get(), preferencesProvider.get());
    }

    public static CallerIdRepository createInstance(FeatureModule featureModule, Context context, CallerIdApi callerIdApi, RateLimiter rateLimiter, CallerIdDao callerIdDao, CompositeAnalytics compositeAnalytics) {
        return (CallerIdRepository) Preconditions.checkNotNull(featureModule.provideCallerIdFeature(context, callerIdApi, rateLimiter, callerIdDao, compositeAnalytics), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CallerIdRepository get() {
        return provide(this.moduleProvider, this.contextProvider, this.loaderProvider, this.cacheProvider, this.databaseProvider, this.preferencesProvider);
    }
}

/*
 * Provides one @Singleton CallerIdRepository, built directly from Context, CallerIdApi,
 * RateLimiter, CallerIdDao and CompositeAnalytics in that argument order. The provider method is
 * non-static, so FeatureFactory needs a FeatureModule instance to call it.
 */
package app.di.factory;

import android.content.Context;

import app.analytics.CompositeAnalytics;

import dagger.Module;
import dagger.Provides;

import id.caller.viewcaller.data.database.CallerIdDao;
import id.caller.viewcaller.features.id.CallerIdApi;
import id.caller.viewcaller.features.id.CallerIdRepository;
import id.caller.viewcaller.features.id.RateLimiter;

import javax.inject.Singleton;

@Module
public class FeatureModule {
    @Singleton
    @Provides
    public CallerIdRepository provideCallerIdFeature(Context context, CallerIdApi callerIdApi, RateLimiter rateLimiter, CallerIdDao callerIdDao, CompositeAnalytics compositeAnalytics) {
        return new CallerIdRepository(context, callerIdApi, rateLimiter, callerIdDao, compositeAnalytics);
    }
}

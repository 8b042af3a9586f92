/*
 * Module that holds the application Context and derives the ContentResolver from it; the component
 * keeps both as singletons.
 */
package app.di.factory;

import android.content.ContentResolver;
import android.content.Context;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    /**
     * Static, so constructing a second AppModule replaces the context that every AppModule
     * instance returns.
     */
    private static Context appContext;

    public AppModule(@NonNull final Context context) {
        appContext = context;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return appContext;
    }

    @Provides
    @Singleton
    public ContentResolver provideContentResolver(Context context) {
        return context.getContentResolver();
    }
}

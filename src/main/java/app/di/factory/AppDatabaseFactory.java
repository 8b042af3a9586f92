/*
 * Factory that builds the AppDatabase through the static DatabaseModule.provideAppDatabase, using
 * the Context from its provider. The module method is static, so this factory holds no module
 * instance. Each get call resolves the Context and creates a database again.
 */
package app.di.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import id.caller.viewcaller.data.database.AppDatabase;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class AppDatabaseFactory implements Factory<AppDatabase> {
    private final Provider<Context> contextProvider;

    public AppDatabaseFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AppDatabaseFactory create(Provider<Context> contextProvider) {
        return new AppDatabaseFactory(contextProvider);
    }

    public static AppDatabase provideFromProvider(Provider<Context> contextProvider) {
        return provideAppDatabase(contextProvider.get());
    }

    /**
     * A null from the module becomes a NullPointerException here, so injection sites never receive
     * a null database.
     */
    public static AppDatabase provideAppDatabase(Context context) {
        return Preconditions.checkNotNull(DatabaseModule.provideAppDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AppDatabase get() {
        return provideFromProvider(contextProvider);
    }
}

/*
 * Abstract module with only static providers: one selects the ListIdProvider from the map of
 * sources, and the other opens the app's Room-style database file.
 */
package app.di.factory;

import android.content.Context;

import app.calllog2.ListIdProvider;
import app.calllog2.Source;

import dagger.Module;
import dagger.Provides;

import id.caller.viewcaller.data.database.AppDatabase;

import java.util.Map;

import javax.inject.Singleton;

@Module
public abstract class DatabaseModule {

    @Provides
    @Singleton
    public static ListIdProvider provideCallsAll(Map<String, Source> dao) {
        // Fixed key. The map must hold a Source under this key that also implements
        // ListIdProvider.
        return (ListIdProvider) dao.get("calls_all_all");
    }

    @Provides
    @Singleton
    public static AppDatabase provideAppDatabase(Context context) {
        // Singleton scope means every injection site shares the one database opened under this
        // file name.
        return AppDatabase.create(context, "dialer_app.db");
    }

}

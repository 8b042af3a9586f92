/*
 * Keeps one process-wide AppDatabase built by Room under the file name acr9. getInstance is
 * synchronized, so concurrent first calls build only one holder, and the Context passed on later
 * calls is ignored.
 */
package id.caller.viewcaller.data.database_new;

import android.content.Context;

import androidx.room.Room;

/**
 * Creates the database on first use.
 * Get ready-made instance of database whenever needed.
 */
public class AppDatabaseHolder {
    private static AppDatabaseHolder instance;
    private AppDatabase database;

    private AppDatabaseHolder(Context context) {
        database = Room
                .databaseBuilder(context, AppDatabase.class, "acr9")
                .build();
    }

    public static synchronized AppDatabaseHolder getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabaseHolder(context);
        }
        return instance;
    }

    public AppDatabase getDatabase() {
        return database;
    }
}

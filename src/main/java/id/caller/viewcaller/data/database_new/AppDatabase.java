package id.caller.viewcaller.data.database_new;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * RoomDB will automatically create database if this class is used.
 * Database name is set by {@link AppDatabaseHolder}
 */
@Database(entities = {CallData.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Implemented by AppDatabase_Impl, which builds a single instance on first use.
    public abstract CallDataDao callDataDao();
}

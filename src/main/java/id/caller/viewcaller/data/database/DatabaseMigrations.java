/*
 * Holds the Room migration that moves the database from schema version 2 to 3 by creating the
 * callerid table read and written by CallerIdDao.
 */
package id.caller.viewcaller.data.database;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

public class DatabaseMigrations {
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Timber.i("Database/ open %s ", database.isOpen());
            try {
                // IF NOT EXISTS keeps this step from failing when the table already exists. Any
                // SQL error is reported and rethrown, so Room aborts the migration instead of
                // opening a half-migrated database.
                database.execSQL("CREATE TABLE IF NOT EXISTS callerid (originalNumber TEXT PRIMARY KEY " +
                        "NOT NULL, name TEXT, number TEXT, prefix TEXT, spam INTEGER NOT NULL, " +
                        "totalSpamReports INTEGER NOT NULL, expirationDate INTEGER NOT NULL)");
            } catch (Exception e) {
                Crashlytics.logException(e);
                Timber.e(e);
                throw e;
            }
        }
    };
}

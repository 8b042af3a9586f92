/*
 * The concrete AppDatabase. It supplies the SQLite open helper that creates, drops and validates
 * the three tables, the invalidation tracker behind the DAOs' observable queries, a bulk clear,
 * and lazily built DAO instances. When the database opens, RoomOpenHelper calls into the Delegate
 * below: createAllTables for a fresh file, onPreMigrate before migrations, and onValidateSchema to
 * compare the real tables with the expected layout. Last comes onOpen, which stores the handle and
 * starts invalidation tracking. Each DAO is created on its first request and reused for the life
 * of this object.
 */
package id.caller.viewcaller.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import id.caller.viewcaller.data.database.callerid.BlockedNumberDao;
import id.caller.viewcaller.data.database.callerid.BlockedNumberDaoImpl;
import id.caller.viewcaller.data.database.callerid.CallerIdDao;
import id.caller.viewcaller.data.database.callerid.CallerIdDaoImpl;
import id.caller.viewcaller.data.database.callerid.RecordingDao;
import id.caller.viewcaller.data.database.callerid.RecordingDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Written once under the lock in recordingDao; it is volatile so that a thread reading it
    // outside the lock sees a fully built DAO.
    private volatile RecordingDao _recordingDao;

    private volatile BlockedNumberDao _blockedContactDao;

    private volatile CallerIdDao _callerIdDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 3 passed to the Delegate is the schema version and has to equal the version in the
        // @Database annotation on AppDatabase.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // These CREATE statements must match the TableInfo checks in onValidateSchema column for column.
                // Any difference makes validation fail when the database opens.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recordings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `types` INTEGER NOT NULL, `number` TEXT, `date` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `file` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `blocked` (`number` TEXT NOT NULL, PRIMARY KEY(`number`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `callerid` (`originalNumber` TEXT NOT NULL, `name` TEXT, `number` TEXT, `prefix` TEXT, `spam` INTEGER NOT NULL, `totalSpamReports` INTEGER NOT NULL, `expirationDate` INTEGER NOT NULL, PRIMARY KEY(`originalNumber`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash that RoomOpenHelper compares, on later opens, with the
                // first hash passed to its constructor below; a mismatch means the schema changed
                // without a version change.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ba3eda94dd595446d903287e58e5d76')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // All three tables are dropped before any entry of mCallbacks receives the database.
                _db.execSQL("DROP TABLE IF EXISTS `recordings`");
                _db.execSQL("DROP TABLE IF EXISTS `blocked`");
                _db.execSQL("DROP TABLE IF EXISTS `callerid`");
                // Each registered callback's onDestructiveMigration runs in list order after the
                // drops, so it sees the database without the three tables.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    final int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Only forwards to the callbacks; the one added in AppDatabase.create logs the
                // creation.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    final int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Assigned first, so that internalInitInvalidationTracker and the callbacks run with this handle already
                // stored.
                AppDatabase_Impl.this.mDatabase = _db;
                // Starts watching the recordings, blocked and callerid tables named in
                // createInvalidationTracker, so the DAOs' observable queries re-emit after writes.
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    final int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before any migration step, such as MIGRATION_2_3.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The Column arguments are name, SQL type, not-null flag, position in the primary
                // key (0 means not part of it), default value and a source flag. So id is a NOT
                // NULL INTEGER and the first primary-key column, while number is nullable and
                // outside the key. The map capacity equals the column count.
                final HashMap<String, TableInfo.Column> _columnsRecordings = new HashMap<String, TableInfo.Column>(6);
                _columnsRecordings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsRecordings.put("types", new TableInfo.Column("types", "INTEGER", true, 0, null, 1));
                _columnsRecordings.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, 1));
                _columnsRecordings.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                _columnsRecordings.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsRecordings.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecordings = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecordings = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRecordings = new TableInfo("recordings", _columnsRecordings, _foreignKeysRecordings, _indicesRecordings);
                // Reads the live table description from SQLite, so the comparison covers columns,
                // foreign keys and indices as they are stored on disk.
                final TableInfo _existingRecordings = TableInfo.read(_db, "recordings");
                if (! _infoRecordings.equals(_existingRecordings)) {
                    // The first mismatch stops validation; the message shows both descriptions,
                    // and Room rejects the open with an IllegalStateException carrying it.
                    return new RoomOpenHelper.ValidationResult(false, "recordings(id.caller.viewcaller.data.database.CallDb).\n"
                            + " Expected:\n" + _infoRecordings + "\n"
                            + " Found:\n" + _existingRecordings);
                }
                final HashMap<String, TableInfo.Column> _columnsBlocked = new HashMap<String, TableInfo.Column>(1);
                // The number text is the only primary-key column, so there is one row per distinct
                // number.
                _columnsBlocked.put("number", new TableInfo.Column("number", "TEXT", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBlocked = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBlocked = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBlocked = new TableInfo("blocked", _columnsBlocked, _foreignKeysBlocked, _indicesBlocked);
                final TableInfo _existingBlocked = TableInfo.read(_db, "blocked");
                if (! _infoBlocked.equals(_existingBlocked)) {
                    return new RoomOpenHelper.ValidationResult(false, "blocked(id.caller.viewcaller.features.windows.models.BlockedContact).\n"
                            + " Expected:\n" + _infoBlocked + "\n"
                            + " Found:\n" + _existingBlocked);
                }
                final HashMap<String, TableInfo.Column> _columnsCallerId = new HashMap<String, TableInfo.Column>(7);
                // originalNumber is the key; spam, totalSpamReports and expirationDate are NOT
                // NULL integers, while the other three text columns may be null.
                _columnsCallerId.put("originalNumber", new TableInfo.Column("originalNumber", "TEXT", true, 1, null, 1));
                _columnsCallerId.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsCallerId.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, 1));
                _columnsCallerId.put("prefix", new TableInfo.Column("prefix", "TEXT", false, 0, null, 1));
                _columnsCallerId.put("spam", new TableInfo.Column("spam", "INTEGER", true, 0, null, 1));
                _columnsCallerId.put("totalSpamReports", new TableInfo.Column("totalSpamReports", "INTEGER", true, 0, null, 1));
                _columnsCallerId.put("expirationDate", new TableInfo.Column("expirationDate", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCallerId = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCallerId = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCallerId = new TableInfo("callerid", _columnsCallerId, _foreignKeysCallerId, _indicesCallerId);
                final TableInfo _existingCallerId = TableInfo.read(_db, "callerid");
                if (! _infoCallerId.equals(_existingCallerId)) {
                    return new RoomOpenHelper.ValidationResult(false, "callerid(id.caller.viewcaller.features.id.Person).\n"
                            + " Expected:\n" + _infoCallerId + "\n"
                            + " Found:\n" + _existingCallerId);
                }
                // Reached only when all three tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8ba3eda94dd595446d903287e58e5d76", "9a2b5e18539ea299ae2556b1cdc83c72");
        // Routes the SQLite create, upgrade and open events for the configured file name into the
        // RoomOpenHelper above, using whichever factory the configuration carries.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfig.name(configuration.name);
        _sqliteConfig.callback(_openHelper);
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig.build());
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction, so either every table is emptied or, on
            // failure, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `recordings`");
            _db.execSQL("DELETE FROM `blocked`");
            _db.execSQL("DELETE FROM `callerid`");
            super.setTransactionSuccessful();
        } finally {
            // Ending without setTransactionSuccessful rolls the deletes back.
            super.endTransaction();
            // Checkpoints the write-ahead log so the emptied pages reach the main file before
            // VACUUM shrinks it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM can't run inside a transaction, so it is skipped when the caller has an outer
            // transaction open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // There are no shadow tables or views; the three names listed are the tables whose changes
        // notify observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recordings","blocked","callerid");
    }

    @Override
    BlockedNumberDao blockedContactDao() {
        // Double-checked locking: the unsynchronized read serves every call after the first, and
        // the second check inside the lock stops two threads from each building a DAO.
        if (_blockedContactDao != null) {
            return _blockedContactDao;
        } else {
            synchronized(this) {
                if(_blockedContactDao == null) {
                    _blockedContactDao = new BlockedNumberDaoImpl(this);
                }
                return _blockedContactDao;
            }
        }
    }

    @Override
    CallerIdDao callerIdDao() {
        // Same lazy, once-only creation as blockedContactDao.
        if (_callerIdDao != null) {
            return _callerIdDao;
        } else {
            synchronized(this) {
                if(_callerIdDao == null) {
                    _callerIdDao = new CallerIdDaoImpl(this);
                }
                return _callerIdDao;
            }
        }
    }

    @Override
    RecordingDao recordingDao() {
        if (_recordingDao != null) {
            return _recordingDao;
        } else {
            synchronized(this) {
                if(_recordingDao == null) {
                    _recordingDao = new RecordingDaoImpl(this);
                }
                return _recordingDao;
            }
        }
    }
}

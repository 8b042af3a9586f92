/*
 * Supplies Room with the concrete database behind AppDatabase, which holds one table,
 * recordings_acr9. createOpenHelper wires a callback that creates the table in a new file, drops
 * it on destructive migration and checks the on-disk columns against the expected ones. It also
 * starts change tracking before any user callbacks run. clearAllTables empties the table, and
 * callDataDao hands every caller the same CallDataDaoImpl.
 */
package id.caller.viewcaller.data.database_new;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile, so a DAO published by one thread inside the lock is seen fully built by threads that
   * read it without the lock.
   */
  private volatile CallDataDao _callDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 1. The first hash string passed to RoomOpenHelper equals the value written to
    // room_master_table in createAllTables; Room compares the stored value with it on open to tell
    // whether the file matches this schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that supplies NULL for it gets a
        // new value that is never reused; type, date and duration are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recordings_acr9` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `number` TEXT, `name` TEXT, `date` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `file` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2965fa67819682a4c6b967d1d02c6e3a')");
      }

      // Runs when Room rebuilds the file without a migration; after the table is dropped, each
      // registered callback is told of the destructive migration.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `recordings_acr9`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before the user onOpen
        // callbacks run, so those callbacks already find change tracking active.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type, not-null flag, primary-key position and default;
        // only id has position 1. This expected description must equal what TableInfo.read finds
        // on disk.
        final HashMap<String, TableInfo.Column> _columnsRecordingsAcr9 = new HashMap<String, TableInfo.Column>(7);
        _columnsRecordingsAcr9.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecordingsAcr9.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsRecordingsAcr9.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, 1));
        _columnsRecordingsAcr9.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsRecordingsAcr9.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsRecordingsAcr9.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsRecordingsAcr9.put("file", new TableInfo.Column("file", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordingsAcr9 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordingsAcr9 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordingsAcr9 = new TableInfo("recordings_acr9", _columnsRecordingsAcr9, _foreignKeysRecordingsAcr9, _indicesRecordingsAcr9);
        final TableInfo _existingRecordingsAcr9 = TableInfo.read(_db, "recordings_acr9");
        // A mismatch returns a failed result carrying both table descriptions, instead of using a
        // file whose layout differs.
        if (! _infoRecordingsAcr9.equals(_existingRecordingsAcr9)) {
          return new RoomOpenHelper.ValidationResult(false, "recordings_acr9(id.caller.viewcaller.data.database_new.CallData).\n"
                  + " Expected:\n" + _infoRecordingsAcr9 + "\n"
                  + " Found:\n" + _existingRecordingsAcr9);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "2965fa67819682a4c6b967d1d02c6e3a", "41013f4928df6f2bc3d0fcbc5fef40e0");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Must not be called on the main thread. After the rows are deleted, a full WAL checkpoint is
   * forced. VACUUM then runs only if no transaction is still open, since SQLite rejects VACUUM
   * inside one, for example when this is called within an outer transaction.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recordings_acr9`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Only recordings_acr9 is tracked, with no shadow tables or views, so only writes to that table
   * notify observers.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recordings_acr9");
  }

  /**
   * The unlocked read serves calls after the first, and the second check inside the lock keeps two
   * racing threads from each creating a DAO.
   */
  @Override
  public CallDataDao callDataDao() {
    if (_callDataDao != null) {
      return _callDataDao;
    } else {
      synchronized(this) {
        if(_callDataDao == null) {
          _callDataDao = new CallDataDaoImpl(this);
        }
        return _callDataDao;
      }
    }
  }
}

package id.caller.viewcaller.data.database_new;

import androidx.room.i_2;
import androidx.room.n;
import androidx.room.v.e_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The schema described here must stay equal to the CallData columns and to the version in
 * AppDatabase.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private volatile CallDataDao _callDataDao;

  @Override
  protected b.q.a.c_2 a(androidx.room.a_2 config) {
    // This 1 must match version = 1 in the AppDatabase annotation.
    final n _openCallback = new n(config, new n.a_2(1) {
      @Override
      public void a(b.q.a.b_2 _db) {
        // Creates the table in a fresh file. Primitive fields of CallData are NOT NULL, while the
        // three text columns may hold NULL.
        _db.b("CREATE TABLE IF NOT EXISTS `recordings_acr9` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `number` TEXT, `name` TEXT, `date` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `file` TEXT)");
        _db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash is the same string passed to the callback below, and the two must match.
        _db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2965fa67819682a4c6b967d1d02c6e3a')");
      }

      @Override
      public void b(b.q.a.b_2 _db) {
        // The table is dropped outright, so every stored recording is lost here.
        _db.b("DROP TABLE IF EXISTS `recordings_acr9`");
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(b.q.a.b_2 _db) {
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(b.q.a.b_2 _db) {
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void f(b.q.a.b_2 _db) {
        androidx.room.v.c_2.a(_db);
      }

      @Override
      protected n.b_2 g(b.q.a.b_2 _db) {
        // Expected shape of recordings_acr9, compared below with the shape read from the open
        // file.
        final HashMap<String, e_2.a_2> _columnsRecordingsAcr9 = new HashMap<String, e_2.a_2>(7);
        _columnsRecordingsAcr9.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsRecordingsAcr9.put("type", new e_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsRecordingsAcr9.put("number", new e_2.a_2("number", "TEXT", false, 0, null, 1));
        _columnsRecordingsAcr9.put("name", new e_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsRecordingsAcr9.put("date", new e_2.a_2("date", "INTEGER", true, 0, null, 1));
        _columnsRecordingsAcr9.put("duration", new e_2.a_2("duration", "INTEGER", true, 0, null, 1));
        _columnsRecordingsAcr9.put("file", new e_2.a_2("file", "TEXT", false, 0, null, 1));
        final HashSet<e_2.b_2> _foreignKeysRecordingsAcr9 = new HashSet<e_2.b_2>(0);
        final HashSet<e_2.d_2> _indicesRecordingsAcr9 = new HashSet<e_2.d_2>(0);
        final e_2 _infoRecordingsAcr9 = new e_2("recordings_acr9", _columnsRecordingsAcr9, _foreignKeysRecordingsAcr9, _indicesRecordingsAcr9);
        final e_2 _existingRecordingsAcr9 = e_2.a(_db, "recordings_acr9");
        // On a mismatch this returns false, with both shapes in the message, instead of opening
        // the table as it is.
        if (! _infoRecordingsAcr9.equals(_existingRecordingsAcr9)) {
          return new n.b_2(false, "recordings_acr9(id.caller.viewcaller.data.database_new.CallData).\n"
                  + " Expected:\n" + _infoRecordingsAcr9 + "\n"
                  + " Found:\n" + _existingRecordingsAcr9);
        }
        return new n.b_2(true, null);
      }

      @Override
      public void e(b.q.a.b_2 _db) {
      }
    }, "2965fa67819682a4c6b967d1d02c6e3a", "41013f4928df6f2bc3d0fcbc5fef40e0");
    final b.q.a.c_2.b_2.a_2 _sqliteConfigBuilder = b.q.a.c_2.b_2.a(config.b);
    _sqliteConfigBuilder.a(config.c);
    _sqliteConfigBuilder.a(_openCallback);
    final b.q.a.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    final b.q.a.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected i_2 h() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new i_2(this, _shadowTablesMap, _viewTables, "recordings_acr9");
  }

  @Override
  public CallDataDao callDataDao() {
    // Double-checked creation. The field is volatile so a DAO built by one thread is fully seen by
    // others, and the lock builds only one.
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

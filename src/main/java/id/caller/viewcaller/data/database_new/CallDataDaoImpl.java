package id.caller.viewcaller.data.database_new;

import android.database.Cursor;

import androidx.room.l_2;
import androidx.room.o;
import androidx.room.p;
import androidx.room.s;

import b.q.a.f_2;

import e.a.q;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes recordings_acr9. Writes use the same opening, after-write and finally calls as
 * the caller-id DAO.
 */
public final class CallDataDaoImpl implements CallDataDao {
  private final l_2 __db;

  private final androidx.room.c_2<CallData> __insertionAdapterOfCallData;

  private final androidx.room.c_2<CallData> __insertionAdapterOfCallData_1;

  private final s __preparedStmtOfDeleteById;

  public CallDataDaoImpl(l_2 __db) {
    super();
    this.__db = __db;
    this.__insertionAdapterOfCallData = new androidx.room.c_2<CallData>(__db) {
      @Override
      public String c() {
        // nullif(?, 0) turns a recordingId of 0 into NULL, so SQLite assigns the id. For example,
        // id 0 adds a row numbered after the highest so far, while id 17 is stored as 17. OR ABORT
        // makes an insert with an existing id fail rather than overwrite.
        return "INSERT OR ABORT INTO `recordings_acr9` (`id`,`type`,`number`,`name`,`date`,`duration`,`file`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void a(f_2 stmt, CallData value) {
        // The id, type, date and duration are primitives bound as numbers; only the three strings
        // can be NULL.
        stmt.a(1, value.getRecordingId());
        stmt.a(2, value.getCallType());
        if (value.getPhoneNumber() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getPhoneNumber());
        }
        if (value.getContactName() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getContactName());
        }
        stmt.a(5, value.getRecordDate());
        stmt.a(6, value.getDurationSeconds());
        if (value.getFilePath() == null) {
          stmt.a(7);
        } else {
          stmt.a(7, value.getFilePath());
        }
      }
    };
    this.__insertionAdapterOfCallData_1 = new androidx.room.c_2<CallData>(__db) {
      @Override
      public String c() {
        // Same as the plain insert, except that a row with the same nonzero id is replaced. With
        // id 0 it always adds a new row.
        return "INSERT OR REPLACE INTO `recordings_acr9` (`id`,`type`,`number`,`name`,`date`,`duration`,`file`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void a(f_2 stmt, CallData value) {
        stmt.a(1, value.getRecordingId());
        stmt.a(2, value.getCallType());
        if (value.getPhoneNumber() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getPhoneNumber());
        }
        if (value.getContactName() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getContactName());
        }
        stmt.a(5, value.getRecordDate());
        stmt.a(6, value.getDurationSeconds());
        if (value.getFilePath() == null) {
          stmt.a(7);
        } else {
          stmt.a(7, value.getFilePath());
        }
      }
    };
    new androidx.room.b_2<CallData>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `recordings_acr9` WHERE `id` = ?";
      }

      @Override
      public void a(f_2 stmt, CallData value) {
        stmt.a(1, value.getRecordingId());
      }
    };
    new androidx.room.b_2<CallData>(__db) {
      @Override
      public String c() {
        return "UPDATE OR ABORT `recordings_acr9` SET `id` = ?,`type` = ?,`number` = ?,`name` = ?,`date` = ?,`duration` = ?,`file` = ? WHERE `id` = ?";
      }

      @Override
      public void a(f_2 stmt, CallData value) {
        stmt.a(1, value.getRecordingId());
        stmt.a(2, value.getCallType());
        if (value.getPhoneNumber() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getPhoneNumber());
        }
        if (value.getContactName() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getContactName());
        }
        stmt.a(5, value.getRecordDate());
        stmt.a(6, value.getDurationSeconds());
        if (value.getFilePath() == null) {
          stmt.a(7);
        } else {
          stmt.a(7, value.getFilePath());
        }
        stmt.a(8, value.getRecordingId());
      }
    };
    this.__preparedStmtOfDeleteById = new s(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM recordings_acr9 WHERE id = (?)";
        return _query;
      }
    };
    new s(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM recordings_acr9";
        return _query;
      }
    };
  }

  @Override
  public void insertOrReplace(CallData callData) {
    __db.f();
    __db.g();
    try {
      __insertionAdapterOfCallData_1.a(callData);
      __db.q();
    } finally {
      __db.i();
    }
  }

  @Override
  public void insert(CallData callData) {
    __db.f();
    __db.g();
    try {
      __insertionAdapterOfCallData.a(callData);
      __db.q();
    } finally {
      __db.i();
    }
  }

  @Override
  public q<List<CallData>> observeWithoutFile() {
    // Same filter as the annotation in CallDataDao, so rows with a NULL file are left out.
    final String _sql = "SELECT * FROM recordings_acr9 WHERE file = ''";
    final o _statement = o.b(_sql, 0);
    return p.a(new Callable<List<CallData>>() {
      @Override
      protected void finalize() {
        _statement.b();
      }

      @Override
      public List<CallData> call() {
        final Cursor _cursor = androidx.room.v.c_2.a(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the order produced by SELECT * does not matter.
          final int _cursorIndexOfRecordingId = androidx.room.v.b_2.a(_cursor, "id");
          final int _cursorIndexOfCallType = androidx.room.v.b_2.a(_cursor, "type");
          final int _cursorIndexOfPhoneNumber = androidx.room.v.b_2.a(_cursor, "number");
          final int _cursorIndexOfContactName = androidx.room.v.b_2.a(_cursor, "name");
          final int _cursorIndexOfRecordDate = androidx.room.v.b_2.a(_cursor, "date");
          final int _cursorIndexOfDurationSeconds = androidx.room.v.b_2.a(_cursor, "duration");
          final int _cursorIndexOfFilePath = androidx.room.v.b_2.a(_cursor, "file");
          // Sized to the row count; no rows gives an empty list.
          final List<CallData> _result = new ArrayList<CallData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CallData _item;
            _item = new CallData();
            final long _tmpRecordingId;
            _tmpRecordingId = _cursor.getLong(_cursorIndexOfRecordingId);
            _item.setRecordingId(_tmpRecordingId);
            final int _tmpCallType;
            _tmpCallType = _cursor.getInt(_cursorIndexOfCallType);
            _item.setCallType(_tmpCallType);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            _item.setPhoneNumber(_tmpPhoneNumber);
            final String _tmpContactName;
            _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            _item.setContactName(_tmpContactName);
            final long _tmpRecordDate;
            _tmpRecordDate = _cursor.getLong(_cursorIndexOfRecordDate);
            _item.setRecordDate(_tmpRecordDate);
            final int _tmpDurationSeconds;
            _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
            _item.setDurationSeconds(_tmpDurationSeconds);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _item.setFilePath(_tmpFilePath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public void deleteById(long id) {
    __db.f();
    // The statement is taken before the write and handed back in finally, so it is returned even
    // if the delete throws.
    final f_2 _stmt = __preparedStmtOfDeleteById.a();
    // In SQL, a DELETE that matches no row is not an error and changes nothing.
    _stmt.a(1, id);
    __db.g();
    try {
      _stmt.q();
      __db.q();
    } finally {
      __db.i();
      __preparedStmtOfDeleteById.a(_stmt);
    }
  }

  @Override
  public q<List<CallData>> observeAll() {
    // Newest first, since date holds UTC milliseconds.
    final String _sql = "SELECT * FROM recordings_acr9 order by date DESC";
    final o _statement = o.b(_sql, 0);
    return p.a(new Callable<List<CallData>>() {
      @Override
      protected void finalize() {
        _statement.b();
      }

      @Override
      public List<CallData> call() {
        final Cursor _cursor = androidx.room.v.c_2.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecordingId = androidx.room.v.b_2.a(_cursor, "id");
          final int _cursorIndexOfCallType = androidx.room.v.b_2.a(_cursor, "type");
          final int _cursorIndexOfPhoneNumber = androidx.room.v.b_2.a(_cursor, "number");
          final int _cursorIndexOfContactName = androidx.room.v.b_2.a(_cursor, "name");
          final int _cursorIndexOfRecordDate = androidx.room.v.b_2.a(_cursor, "date");
          final int _cursorIndexOfDurationSeconds = androidx.room.v.b_2.a(_cursor, "duration");
          final int _cursorIndexOfFilePath = androidx.room.v.b_2.a(_cursor, "file");
          final List<CallData> _result = new ArrayList<CallData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CallData _item;
            _item = new CallData();
            final long _tmpRecordingId;
            _tmpRecordingId = _cursor.getLong(_cursorIndexOfRecordingId);
            _item.setRecordingId(_tmpRecordingId);
            final int _tmpCallType;
            _tmpCallType = _cursor.getInt(_cursorIndexOfCallType);
            _item.setCallType(_tmpCallType);
            final String _tmpPhoneNumber;
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            _item.setPhoneNumber(_tmpPhoneNumber);
            final String _tmpContactName;
            _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            _item.setContactName(_tmpContactName);
            final long _tmpRecordDate;
            _tmpRecordDate = _cursor.getLong(_cursorIndexOfRecordDate);
            _item.setRecordDate(_tmpRecordDate);
            final int _tmpDurationSeconds;
            _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
            _item.setDurationSeconds(_tmpDurationSeconds);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _item.setFilePath(_tmpFilePath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}

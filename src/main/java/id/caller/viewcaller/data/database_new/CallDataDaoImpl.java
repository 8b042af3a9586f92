/*
 * Implements CallDataDao over a RoomDatabase. The constructor prepares two insert adapters, one
 * that aborts and one that replaces on conflict, plus a shared DELETE-by-id statement. Each write
 * runs its statement in a transaction that commits only if the statement completes and rolls back
 * if it throws. The two reads return RxJava Singles whose Callable runs the query once per
 * subscription and copies every row into a new CallData through its no-arg constructor and
 * setters.
 */
package id.caller.viewcaller.data.database_new;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CallDataDaoImpl implements CallDataDao {
  private final RoomDatabase __db;

  /**
   * Backs insert(): with INSERT OR ABORT, a row whose id already exists makes the insert throw a
   * constraint exception instead of replacing the old row, and the transaction rolls back.
   */
  private final androidx.room.EntityInsertionAdapter<CallData> __insertionAdapterOfCallData;

  /**
   * Backs insertOrReplace(): the same columns and binding, but an id collision deletes the old row
   * and stores the new one.
   */
  private final androidx.room.EntityInsertionAdapter<CallData> __insertionAdapterOfCallData_1;

  /**
   * Compiled once and reused by deleteById; each acquire must be paired with a release so the
   * statement is free for the next caller.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public CallDataDaoImpl(RoomDatabase __db) {
    super();
    this.__db = __db;
    this.__insertionAdapterOfCallData = new androidx.room.EntityInsertionAdapter<CallData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT value.
        // For example, a CallData made with new CallData() has recordingId 0 and gets a fresh id,
        // while one with recordingId 7 is stored as 7, or the insert aborts if row 7 exists.
        return "INSERT OR ABORT INTO `recordings_acr9` (`id`,`type`,`number`,`name`,`date`,`duration`,`file`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallData value) {
        // Positions 1 to 7 follow the column order in the query; nullable strings go through
        // bindNull because strings and nulls are bound by separate calls.
        stmt.bindLong(1, value.getRecordingId());
        stmt.bindLong(2, value.getCallType());
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhoneNumber());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContactName());
        }
        stmt.bindLong(5, value.getRecordDate());
        stmt.bindLong(6, value.getDurationSeconds());
        if (value.getFilePath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFilePath());
        }
      }
    };
    this.__insertionAdapterOfCallData_1 = new androidx.room.EntityInsertionAdapter<CallData>(__db) {
      @Override
      public String createQuery() {
        // With REPLACE, recordingId 7 overwrites row 7 if it exists and inserts it otherwise;
        // recordingId 0 still always yields a new row.
        return "INSERT OR REPLACE INTO `recordings_acr9` (`id`,`type`,`number`,`name`,`date`,`duration`,`file`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallData value) {
        stmt.bindLong(1, value.getRecordingId());
        stmt.bindLong(2, value.getCallType());
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhoneNumber());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContactName());
        }
        stmt.bindLong(5, value.getRecordDate());
        stmt.bindLong(6, value.getDurationSeconds());
        if (value.getFilePath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFilePath());
        }
      }
    };
    new androidx.room.EntityDeletionOrUpdateAdapter<CallData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `recordings_acr9` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallData value) {
        stmt.bindLong(1, value.getRecordingId());
      }
    };
    new androidx.room.EntityDeletionOrUpdateAdapter<CallData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `recordings_acr9` SET `id` = ?,`type` = ?,`number` = ?,`name` = ?,`date` = ?,`duration` = ?,`file` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallData value) {
        stmt.bindLong(1, value.getRecordingId());
        stmt.bindLong(2, value.getCallType());
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhoneNumber());
        }
        if (value.getContactName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContactName());
        }
        stmt.bindLong(5, value.getRecordDate());
        stmt.bindLong(6, value.getDurationSeconds());
        if (value.getFilePath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFilePath());
        }
        stmt.bindLong(8, value.getRecordingId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder takes the id bound in deleteById.
        final String _query = "DELETE FROM recordings_acr9 WHERE id = (?)";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM recordings_acr9";
        return _query;
      }
    };
  }

  /**
   * If another row already uses callData's id, that row's previous contents are replaced by
   * callData.
   */
  @Override
  public void insertOrReplace(CallData callData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCallData_1.insert(callData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * An id that already exists makes this throw, and nothing is written.
   */
  @Override
  public void insert(CallData callData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCallData.insert(callData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Only rows whose file is exactly '' are returned; rows with a NULL file are not, because NULL =
   * '' is never true in SQL. The query runs once per subscription, so later changes are not pushed
   * to an existing subscriber.
   */
  @Override
  public Single<List<CallData>> observeWithoutFile() {
    final String _sql = "SELECT * FROM recordings_acr9 WHERE file = ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<CallData>>() {
      // Each new subscription runs call() again, so the query object is released only when the
      // Callable is garbage-collected, not after each read.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<CallData> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          // Sized from the row count; when no row matches, the Single emits an empty list rather
          // than null.
          final List<CallData> _result = new ArrayList<CallData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CallData _item;
            // Every field is set from the column index looked up once before the loop.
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

  /**
   * The id is bound before the transaction starts, and a missing row is not an error because the
   * statement just changes zero rows. The statement is released in finally, after endTransaction,
   * so it is freed for reuse even when the delete throws.
   */
  @Override
  public void deleteById(long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Rows come newest first by the date column, so a date of 2000 is listed before 1000; rows with
   * equal dates have no fixed order. As with observeWithoutFile, the list is read once per
   * subscription.
   */
  @Override
  public Single<List<CallData>> observeAll() {
    final String _sql = "SELECT * FROM recordings_acr9 order by date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<CallData>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<CallData> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCallType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRecordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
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

/*
 * Room implementation of RecordingDao that reads the recordings table into Recording objects. Both
 * reads share the same row mapping: columns are located by name, and each row fills a new
 * Recording through its setters. The database column types supplies the type property.
 * getRecordings emits the table once in storage order. observeRecordings runs its date-descending
 * query again each time the recordings table changes. The constructor also builds insert and
 * delete statements for that table.
 */
package id.caller.viewcaller.data.database.callerid;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

import id.caller.viewcaller.data.database.Recording;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RecordingDaoImpl implements RecordingDao {
  private final RoomDatabase database;

  public RecordingDaoImpl(RoomDatabase database) {
    this.database = database;
    new EntityInsertionAdapter<Recording>(database) {
      @Override
      public String createQuery() {
        // Binds six values in column order. nullif(?, 0) turns an id of 0 into NULL, so a
        // Recording whose id is 0 is stored without an explicit id value.
        return "INSERT OR ABORT INTO `recordings` (`id`,`types`,`number`,`date`,`duration`,`file`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Recording value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getType());
        // The nullable text columns, number and file, get bindNull for a null value. The numeric
        // fields are primitives and are bound directly.
        if (value.getNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getNumber());
        }
        statement.bindLong(4, value.getDate());
        statement.bindLong(5, value.getDuration());
        if (value.getFilePath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getFilePath());
        }
      }
    };
    new EntityInsertionAdapter<Recording>(database) {
      @Override
      public String createQuery() {
        // The same binding as the statement above, but OR REPLACE overwrites a row whose key
        // conflicts instead of failing.
        return "INSERT OR REPLACE INTO `recordings` (`id`,`types`,`number`,`date`,`duration`,`file`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Recording value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getType());
        if (value.getNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getNumber());
        }
        statement.bindLong(4, value.getDate());
        statement.bindLong(5, value.getDuration());
        if (value.getFilePath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getFilePath());
        }
      }
    };
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Deletes by id, which is the single bound parameter.
        return "DELETE from recordings WHERE id = ?";
      }
    };
  }

  @Override
  public Single<List<Recording>> getRecordings() {
    // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
    final String _sql = "Select * from recordings";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle runs the callable for each subscription. An empty table gives an empty list.
    return RxRoom.createSingle(new Callable<List<Recording>>() {
      @Override
      public List<Recording> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are found by name. getColumnIndexOrThrow fails the read if any of the six is
          // missing.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The database column is named types, while the property is type.
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "types");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final List<Recording> _result = new ArrayList<Recording>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Recording _item;
            final long _tmpId;
            final int _tmpType;
            final String _tmpNumber;
            final long _tmpDate;
            final int _tmpDuration;
            final String _tmpFilePath;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            // duration is read as int and date as long, matching the setter types.
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _item = new Recording();
            _item.setId(_tmpId);
            _item.setType(_tmpType);
            _item.setNumber(_tmpNumber);
            _item.setDate(_tmpDate);
            _item.setDuration(_tmpDuration);
            _item.setFilePath(_tmpFilePath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Release of the pooled statement is left to finalize, so it happens only when the
        // callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Recording>> observeRecordings() {
    final String _sql = "Select * from recordings order by date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Subscribes to invalidation of the recordings table. Every insert, replace or delete there
    // triggers a fresh query and a new, newest-first list.
    return RxRoom.createFlowable(database, false, new String[]{"recordings"}, new Callable<List<Recording>>() {
      @Override
      public List<Recording> call() {
        // call runs once per re-query. Each run opens and closes its own cursor, while the
        // statement is kept for the next run.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "types");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          // Presized to the row count. An empty table emits an empty list.
          final List<Recording> _result = new ArrayList<Recording>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Recording _item;
            final long _tmpId;
            final int _tmpType;
            final String _tmpNumber;
            final long _tmpDate;
            final int _tmpDuration;
            final String _tmpFilePath;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _item = new Recording();
            _item.setId(_tmpId);
            _item.setType(_tmpType);
            _item.setNumber(_tmpNumber);
            _item.setDate(_tmpDate);
            _item.setDuration(_tmpDuration);
            _item.setFilePath(_tmpFilePath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

/*
 * Room implementation of BlockedNumberDao. It binds each BlockedNumber's number into prepared
 * statements and maps result rows back through the number column. Writes run inside a database
 * transaction that commits only after the statement succeeds. Reads acquire a pooled
 * RoomSQLiteQuery and release it afterwards. observeBlockedNumbers wraps its query in a Flowable
 * that runs again whenever the blocked table is invalidated.
 */
package id.caller.viewcaller.data.database.callerid;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.BlockedNumber;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BlockedNumberDaoImpl implements BlockedNumberDao {
  private final RoomDatabase database;

  /**
   * Compiled once and reused for each insert. INSERT OR ABORT makes a constraint violation fail
   * the insert instead of replacing a row.
   */
  private final EntityInsertionAdapter<BlockedNumber> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<BlockedNumber> deletionAdapter;

  public BlockedNumberDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<BlockedNumber>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `blocked` (`number`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BlockedNumber value) {
        // A null number is bound as SQL NULL, since bindString does not accept null.
        if (value.getNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getNumber());
        }
      }
    };
    // Deletes by number only, so every row with that number is removed.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<BlockedNumber>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `blocked` WHERE `number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BlockedNumber value) {
        if (value.getNumber() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getNumber());
        }
      }
    };
  }

  @Override
  public long insertBlockedNumber(BlockedNumber number) {
    // Fails fast if called inside a suspending Room transaction. The insert then commits only if
    // setTransactionSuccessful runs before endTransaction; an exception skips it and rolls back.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the new row id. With OR ABORT a conflict throws instead of returning a value.
      long _result = insertionAdapter.insertAndReturnId(number);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteBlockedNumber(BlockedNumber number) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows affected, so 0 means the number was not in the table.
      _total += deletionAdapter.handle(number);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public BlockedNumber findBlockedNumber(String number) {
    final String _sql = "Select * from blocked WHERE number = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQL, = NULL never matches, so a null argument always yields a null result.
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final BlockedNumber _result;
      // Only the first matching row is read. With no match the method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        _result = new BlockedNumber(_tmpNumber);
      }
      else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released on every path, including
      // exceptions.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<List<BlockedNumber>> observeBlockedNumbers() {
    final String _sql = "Select * from blocked";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing the "blocked" table name lets Room run call() again and emit a new list after each
    // write to that table.
    return RxRoom.createFlowable(database, false, new String[]{"blocked"}, new Callable<List<BlockedNumber>>() {
      @Override
      public List<BlockedNumber> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          // Presized to the row count. An empty table yields an empty list, not null.
          final List<BlockedNumber> _result = new ArrayList<BlockedNumber>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BlockedNumber _item;
            final String _tmpNumber;
            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            _item = new BlockedNumber(_tmpNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is reused by every re-query, so it is released only when the callable is
        // garbage-collected, not after one read.
        _statement.release();
      }
    });
  }
}

/*
 * Stores and reads caller-ID rows in the callerid table of a Room database. Writes go through two
 * adapters built once in the constructor: an INSERT OR REPLACE for whole entities and a DELETE
 * keyed on originalNumber. Each write runs in its own transaction, which commits only if the
 * statement completes. findCallerId runs a one-off query and returns the first match or null.
 * observeCallerIds returns an RxJava Flowable that re-reads the whole table whenever Room reports
 * a change to callerid, and both reads build each CallerIdEntity through its seven-argument
 * constructor.
 */
package id.caller.viewcaller.data.database.callerid;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import id.caller.viewcaller.features.id.CallerIdEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CallerIdDaoImpl implements CallerIdDao {
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert; its bind step fills the seven placeholders in the same
   * order as the column list in its query.
   */
  private final androidx.room.EntityInsertionAdapter<CallerIdEntity> __insertionAdapterOfCallerIdEntity;

  /**
   * Only the originalNumber of the passed entity is bound, so its other field values play no part
   * in which row is removed.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<CallerIdEntity> __deletionAdapterOfCallerIdEntity;

  public CallerIdDaoImpl(RoomDatabase __db) {
    super();
    this.__db = __db;
    this.__insertionAdapterOfCallerIdEntity = new androidx.room.EntityInsertionAdapter<CallerIdEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: when the new row collides with an existing one on a uniqueness constraint,
        // SQLite deletes the old row and inserts the new one instead of failing.
        return "INSERT OR REPLACE INTO `callerid` (`originalNumber`,`name`,`number`,`prefix`,`spam`,`totalSpamReports`,`expirationDate`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallerIdEntity value) {
        if (value.getOriginalNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOriginalNumber());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getPrefix() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrefix());
        }
        final int _tmp;
        // The boolean is stored as an integer, true as 1 and false as 0; both reads below treat
        // any nonzero value as true.
        _tmp = value.getSpam() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getTotalSpamReports());
        stmt.bindLong(7, value.getExpirationDate());
      }
    };
    this.__deletionAdapterOfCallerIdEntity = new androidx.room.EntityDeletionOrUpdateAdapter<CallerIdEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `callerid` WHERE `originalNumber` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallerIdEntity value) {
        if (value.getOriginalNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOriginalNumber());
        }
      }
    };
  }

  /**
   * Returns the SQLite row id reported by insertAndReturnId. If the insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the write back.
   */
  @Override
  public long insertCallerId(CallerIdEntity fact) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCallerIdEntity.insertAndReturnId(fact);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is written in one transaction, so a failure on any entity leaves none of them
   * stored; an empty list commits without changes.
   */
  @Override
  public void insertCallerIds(List<CallerIdEntity> facts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCallerIdEntity.insert(facts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes rows whose originalNumber equals the entity's; when none match, the call completes
   * without effect.
   */
  @Override
  public void deleteCallerId(CallerIdEntity fact) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCallerIdEntity.handle(fact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The same number is tested against both originalNumber and number, so a row matches if either
   * column equals it. A null argument is bound as NULL, and because "= NULL" is never true in SQL,
   * the query then finds nothing and null is returned.
   */
  @Override
  public CallerIdEntity findCallerId(String number) {
    final String _sql = "Select * from callerid WHERE originalNumber = (?) or number = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (number == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, number);
    }
    if (number == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, number);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if a column is absent from the result, so a renamed column
      // makes this read fail at once rather than fill wrong fields.
      final int _cursorIndexOfOriginalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "originalNumber");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
      final int _cursorIndexOfSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "spam");
      final int _cursorIndexOfTotalSpamReports = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSpamReports");
      final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
      final CallerIdEntity _result;
      // Only the first matching row is used; the query has no ORDER BY, so when several rows
      // match, which one comes first is not fixed.
      if(_cursor.moveToFirst()) {
        final String _tmpOriginalNumber;
        _tmpOriginalNumber = _cursor.getString(_cursorIndexOfOriginalNumber);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        final String _tmpPrefix;
        _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
        final boolean _tmpSpam;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSpam);
        _tmpSpam = _tmp != 0;
        final int _tmpTotalSpamReports;
        _tmpTotalSpamReports = _cursor.getInt(_cursorIndexOfTotalSpamReports);
        final long _tmpExpirationDate;
        _tmpExpirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
        _result = new CallerIdEntity(_tmpOriginalNumber,_tmpName,_tmpNumber,_tmpPrefix,_tmpSpam,_tmpTotalSpamReports,_tmpExpirationDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits the full table as a list, then again each time the callerid table changes through this
   * database; an empty table gives an empty list, not null.
   */
  @Override
  public io.reactivex.Flowable<List<CallerIdEntity>> observeCallerIds() {
    final String _sql = "Select * from callerid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"callerid"}, new Callable<List<CallerIdEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<CallerIdEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOriginalNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "originalNumber");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
          final int _cursorIndexOfSpam = CursorUtil.getColumnIndexOrThrow(_cursor, "spam");
          final int _cursorIndexOfTotalSpamReports = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSpamReports");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
          final List<CallerIdEntity> _result = new ArrayList<CallerIdEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CallerIdEntity _item;
            final String _tmpOriginalNumber;
            _tmpOriginalNumber = _cursor.getString(_cursorIndexOfOriginalNumber);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpNumber;
            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            final String _tmpPrefix;
            _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
            final boolean _tmpSpam;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSpam);
            _tmpSpam = _tmp != 0;
            final int _tmpTotalSpamReports;
            _tmpTotalSpamReports = _cursor.getInt(_cursorIndexOfTotalSpamReports);
            final long _tmpExpirationDate;
            _tmpExpirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
            _item = new CallerIdEntity(_tmpOriginalNumber,_tmpName,_tmpNumber,_tmpPrefix,_tmpSpam,_tmpTotalSpamReports,_tmpExpirationDate);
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

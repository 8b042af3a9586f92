package id.caller.viewcaller.data.database.callerid;

import android.database.Cursor;

import androidx.room.l_2;
import androidx.room.o;
import androidx.room.p;

import b.q.a.f_2;

import id.caller.viewcaller.features.id.CallerIdEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the callerid table. Each write runs between an opening call and a closing call
 * in finally. The call right after the write is reached only if the write did not throw.
 */
public final class CallerIdDaoImpl implements CallerIdDao {
  private final l_2 __db;

  private final androidx.room.c_2<CallerIdEntity> __insertionAdapterOfCallerIdEntity;

  private final androidx.room.b_2<CallerIdEntity> __deletionAdapterOfCallerIdEntity;

  public CallerIdDaoImpl(l_2 __db) {
    super();
    this.__db = __db;
    this.__insertionAdapterOfCallerIdEntity = new androidx.room.c_2<CallerIdEntity>(__db) {
      @Override
      public String c() {
        // Values are bound by position in this column order, so the binding below must change
        // together with this list. A conflicting row is replaced instead of failing the insert.
        return "INSERT OR REPLACE INTO `callerid` (`originalNumber`,`name`,`number`,`prefix`,`spam`,`totalSpamReports`,`expirationDate`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void a(f_2 stmt, CallerIdEntity value) {
        // A null string is bound as SQL NULL, not as text.
        if (value.getOriginalNumber() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.getOriginalNumber());
        }
        if (value.getName() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getName());
        }
        if (value.getNumber() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getNumber());
        }
        if (value.getPrefix() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getPrefix());
        }
        final int _tmp;
        // spam is stored as 1 for true and 0 for false. The readers below treat any nonzero value
        // as true.
        _tmp = value.getSpam() ? 1 : 0;
        stmt.a(5, _tmp);
        stmt.a(6, value.getTotalSpamReports());
        stmt.a(7, value.getExpirationDate());
      }
    };
    this.__deletionAdapterOfCallerIdEntity = new androidx.room.b_2<CallerIdEntity>(__db) {
      @Override
      public String c() {
        // Rows are matched on originalNumber alone, so the other fields of the entity do not
        // affect which row is removed.
        return "DELETE FROM `callerid` WHERE `originalNumber` = ?";
      }

      @Override
      public void a(f_2 stmt, CallerIdEntity value) {
        if (value.getOriginalNumber() == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.getOriginalNumber());
        }
      }
    };
  }

  @Override
  public long insertCallerId(CallerIdEntity fact) {
    __db.f();
    __db.g();
    try {
      long _result = __insertionAdapterOfCallerIdEntity.b(fact);
      __db.q();
      return _result;
    } finally {
      __db.i();
    }
  }

  @Override
  public void insertCallerIds(List<CallerIdEntity> facts) {
    __db.f();
    __db.g();
    try {
      __insertionAdapterOfCallerIdEntity.a(facts);
      __db.q();
    } finally {
      __db.i();
    }
  }

  @Override
  public void deleteCallerId(CallerIdEntity fact) {
    __db.f();
    __db.g();
    try {
      __deletionAdapterOfCallerIdEntity.a(fact);
      __db.q();
    } finally {
      __db.i();
    }
  }

  @Override
  public CallerIdEntity findCallerId(String number) {
    // The same number fills both placeholders, so a row matches on either its original or its
    // stored number.
    final String _sql = "Select * from callerid WHERE originalNumber = (?) or number = (?)";
    final o _statement = o.b(_sql, 2);
    // A null number binds NULL, and "= NULL" is never true in SQL, so the lookup finds nothing and
    // returns null.
    if (number == null) {
      _statement.a(1);
    } else {
      _statement.a(1, number);
    }
    if (number == null) {
      _statement.a(2);
    } else {
      _statement.a(2, number);
    }
    __db.f();
    final Cursor _cursor = androidx.room.v.c_2.a(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of "Select *" does not matter.
      final int _cursorIndexOfOriginalNumber = androidx.room.v.b_2.a(_cursor, "originalNumber");
      final int _cursorIndexOfName = androidx.room.v.b_2.a(_cursor, "name");
      final int _cursorIndexOfNumber = androidx.room.v.b_2.a(_cursor, "number");
      final int _cursorIndexOfPrefix = androidx.room.v.b_2.a(_cursor, "prefix");
      final int _cursorIndexOfSpam = androidx.room.v.b_2.a(_cursor, "spam");
      final int _cursorIndexOfTotalSpamReports = androidx.room.v.b_2.a(_cursor, "totalSpamReports");
      final int _cursorIndexOfExpirationDate = androidx.room.v.b_2.a(_cursor, "expirationDate");
      final CallerIdEntity _result;
      // Only the first row is read. If the number matches several rows, the query does not fix
      // which one comes first.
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
        // No matching row gives null, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the statement are released even when reading the row throws.
      _cursor.close();
      _statement.b();
    }
  }

  @Override
  public e.a.f_2<List<CallerIdEntity>> observeCallerIds() {
    final String _sql = "Select * from callerid";
    final o _statement = o.b(_sql, 0);
    // callerid is the only table this query reads; keep the array in step if the query changes.
    return p.a(__db, false, new String[]{"callerid"}, new Callable<List<CallerIdEntity>>() {
      @Override
      protected void finalize() {
        _statement.b();
      }

      @Override
      public List<CallerIdEntity> call() {
        final Cursor _cursor = androidx.room.v.c_2.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOriginalNumber = androidx.room.v.b_2.a(_cursor, "originalNumber");
          final int _cursorIndexOfName = androidx.room.v.b_2.a(_cursor, "name");
          final int _cursorIndexOfNumber = androidx.room.v.b_2.a(_cursor, "number");
          final int _cursorIndexOfPrefix = androidx.room.v.b_2.a(_cursor, "prefix");
          final int _cursorIndexOfSpam = androidx.room.v.b_2.a(_cursor, "spam");
          final int _cursorIndexOfTotalSpamReports = androidx.room.v.b_2.a(_cursor, "totalSpamReports");
          final int _cursorIndexOfExpirationDate = androidx.room.v.b_2.a(_cursor, "expirationDate");
          // An empty table gives an empty list, never null.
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

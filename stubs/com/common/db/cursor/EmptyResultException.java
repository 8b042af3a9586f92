// Stand-in for com.common.db.cursor.EmptyResultException, a library class no registry serves.
// The code uses it as a Cursor with no rows (returned where a query gives null or fails), so it is an
// empty MatrixCursor.
package com.common.db.cursor;

import android.database.MatrixCursor;

public class EmptyResultException extends MatrixCursor {

  public EmptyResultException() {
    super(new String[0]);
  }
}

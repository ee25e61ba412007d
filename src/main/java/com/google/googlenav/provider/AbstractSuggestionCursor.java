package com.google.googlenav.provider;

import android.database.Cursor;

/**
 * Abstract {@link Cursor} representing suggestion data based on an
 * underlying database cursor.
 */
abstract class AbstractSuggestionCursor extends BaseCursor {
  protected final Cursor cursor;

  private final int idColumn;

  /**
   * Standard constructor that wraps an underlying cursor.
   *
   * @param cursor the database cursor
   */
  public AbstractSuggestionCursor(Cursor cursor) {
    this.cursor = cursor;
    // Fails at construction with IllegalArgumentException if the wrapped cursor has no _id column.
    this.idColumn = this.cursor.getColumnIndexOrThrow("_id");
  }

  @Override
  public int getCount() {
    return cursor.getCount();
  }

  /**
   * Returns the current column names.
   *
   * @return the current column names
   * @see android.database.Cursor#getColumnNames()
   */
  @Override
  public String[] getColumnNames() {
    // Column indexes passed to the getters refer to this array, not to the wrapped cursor.
    return LocalSuggestionProvider.SUGGEST_COLUMNS;
  }

  @Override
  public long getLong(int column) {
    long l = 0;
    // Before the first row (mPos -1) returns 0 without moving the wrapped cursor; otherwise it is
    // moved to this cursor's position on every read.
    if (mPos != -1) {
      cursor.moveToPosition(mPos);
      switch (column) {
        case 0:
          l = cursor.getLong(idColumn);
          break;
        default:
      }
    }
    return l;
  }

  @Override
  public void close() {
    super.close();
    // Closing this cursor also closes the wrapped one.
    cursor.close();
  }
}

/*
 * Wraps a cursor so callers can ask for columns under one set of names while the wrapped cursor is
 * searched under the names the subclass's mapColumnName returns; only the two index lookups are
 * translated, and every other call passes straight through.
 */
package com.google.googlenav.friend.android;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Cursor wrapper that maps requested column names before looking them up.
 */
public abstract class ColumnNameCursor extends CursorWrapper {
  final ContactsAccessor accessor;

  protected Cursor cursor;

  public ColumnNameCursor(ContactsAccessor accessor, Cursor cursor) {
    super(cursor);
    this.accessor = accessor;
    this.cursor = cursor;
  }

  /**
   * Returns the wrapped cursor's column name for a caller-side name.
   */
  public abstract String mapColumnName(String columnName);

  @Override
  public int getColumnIndex(String columnName) {
    return super.getColumnIndex(mapColumnName(columnName));
  }

  @Override
  public int getColumnIndexOrThrow(String columnName) {
    return super.getColumnIndexOrThrow(mapColumnName(columnName));
  }
}

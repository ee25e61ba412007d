/*
 * The column mapping is a plain lookup in ContactsAccessorSdk5.COLUMN_MAP and does not depend on
 * the wrapped cursor or the accessor.
 */
package com.google.googlenav.friend.android;

import android.database.Cursor;

class Sdk5ColumnCursor extends ColumnNameCursor {
  final ContactsAccessorSdk5 sdk5Accessor;

  public Sdk5ColumnCursor(ContactsAccessorSdk5 accessor, Cursor cursor) {
    super(accessor, cursor);
    this.sdk5Accessor = accessor;
  }

  @Override
  public String mapColumnName(String columnName) {
    // Names missing from COLUMN_MAP map to null.
    return (String) ContactsAccessorSdk5.COLUMN_MAP.get(columnName);
  }
}

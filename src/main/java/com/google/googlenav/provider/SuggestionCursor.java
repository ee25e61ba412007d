package com.google.googlenav.provider;

import android.database.Cursor;

/**
 * Suggestion cursor over the search history database.
 */
class SuggestionCursor extends AbstractSuggestionCursor {

  private final int dataColumn;
  private final int displayQueryColumn;
  private final int latitudeColumn;
  private final int longitudeColumn;

  public SuggestionCursor(Cursor cursor) {
    super(cursor);

    dataColumn = this.cursor.getColumnIndexOrThrow("data1");
    displayQueryColumn = this.cursor.getColumnIndexOrThrow(
        "displayQuery");
    latitudeColumn = this.cursor.getColumnIndexOrThrow("latitude");
    longitudeColumn = this.cursor.getColumnIndexOrThrow("longitude");
  }

  @Override
  public String getString(int column) {
    String s = null;
    if (mPos != -1) {
      cursor.moveToPosition(mPos);
      switch (column) {
        // Column 3 is the stored query and column 1 its display text, the query itself where the
        // insert task stored none (it stores none that equals the query).
        case 0:
          s = String.valueOf(getLong(0));
          break;
        case 3:
          s = cursor.getString(dataColumn);
          break;
        case 1:
          s = cursor.getString(displayQueryColumn);
          if (s == null) {
            s = cursor.getString(dataColumn);
          }
          break;
        default:
      }
    }
    return s;
  }

  @Override
  public int getInt(int column) {
    // Before the first row and for other columns, returns 200000000, matching the table's latitude
    // and longitude default.
    int i = 200000000;
    if (mPos != -1) {
      cursor.moveToPosition(mPos);
      switch (column) {
        case 5:
          i = cursor.getInt(latitudeColumn);
          break;
        case 6:
          i = cursor.getInt(longitudeColumn);
          break;
        default:
      }
    }
    return i;
  }
}

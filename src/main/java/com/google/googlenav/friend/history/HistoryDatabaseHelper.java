/*
 * Defines and opens the cache database, which holds one table of encrypted day responses keyed by
 * start millis and one of encrypted map images keyed by URL. Any change of schema version drops
 * both tables and recreates them, discarding all cached data.
 */
package com.google.googlenav.friend.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class HistoryDatabaseHelper extends SQLiteOpenHelper {

  public static final String TABLE_NAME_1 = "location_history";
  public static final String TABLE_NAME_2 = "static_map_cache";
  public static final String COLUMN_START_TIME_MILLIS = "start_time_millis";
  public static final String COLUMN_RESPONSE_PROTO = "response_proto";
  public static final String COLUMN_STATIC_MAP_URL = "static_map_url";
  public static final String COLUMN_STATIC_IMAGE = "static_image";

  /**
   * Start millis is the primary key, so a day has at most one row and a second insert for it
   * conflicts.
   */
  private static final String createLocationTable =
      "CREATE TABLE " + TABLE_NAME_1 + " ("
      + String.format(" '%s' BLOB,", COLUMN_RESPONSE_PROTO)
      + String.format(" '%s' INTEGER,", COLUMN_START_TIME_MILLIS)
      + String.format(" PRIMARY KEY ( '%s' )", COLUMN_START_TIME_MILLIS) + ");";

  private static final String createStaticMapTable =
      "CREATE TABLE " + TABLE_NAME_2 + " ("
      + String.format(" '%s' BLOB,", COLUMN_STATIC_IMAGE)
      + String.format(" '%s' STRING,", COLUMN_STATIC_MAP_URL)
      + String.format(" PRIMARY KEY ( '%s' )", COLUMN_STATIC_MAP_URL) + ");";

  public HistoryDatabaseHelper(Context context) {
    // Raising this version number makes the next open call onUpgrade, which wipes both tables.
    super(context, "google_latitude_history.db", null, 8);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(createLocationTable);
    db.execSQL(createStaticMapTable);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL(String.format("DROP TABLE IF EXISTS %s;", TABLE_NAME_1));
    db.execSQL(String.format("DROP TABLE IF EXISTS %s;", TABLE_NAME_2));
    onCreate(db);
  }
}

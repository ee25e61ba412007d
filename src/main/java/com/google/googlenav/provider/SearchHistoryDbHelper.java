/*
 * Creates and migrates the search_history database, version 7, whose suggestions table holds each
 * stored query, its optional display text and a coordinate pair. Versions 4, 5 and 6 are migrated
 * in place by adding only the columns each one lacks. Any other starting version loses all
 * history, because both tables are dropped and rebuilt.
 */
package com.google.googlenav.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper class for the database table to hold search queries from the user.
 */
class SearchHistoryDbHelper extends SQLiteOpenHelper {
  public SearchHistoryDbHelper(Context context) {
    super(context, "search_history.db", null, 7);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE suggestions (_id INTEGER PRIMARY KEY " +
        "AUTOINCREMENT, data1 TEXT, singleResult INTEGER, " +
        "displayQuery TEXT, latitude INTEGER " +
        "DEFAULT 200000000, longitude INTEGER DEFAULT 200000000);");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // From version 4 this adds displayQuery, drops the history table, then adds the coordinates,
    // which existing rows get as 200000000 from the DEFAULT clause.
    if (oldVersion == 4 && newVersion > oldVersion) {
      db.execSQL("ALTER TABLE suggestions" +
          " ADD COLUMN displayQuery TEXT");
      db.execSQL("DROP TABLE IF EXISTS history");
      db.execSQL("ALTER TABLE suggestions" +
          " ADD COLUMN latitude INTEGER DEFAULT 200000000");
      db.execSQL("ALTER TABLE suggestions" +
          " ADD COLUMN longitude INTEGER DEFAULT 200000000");
    } else if (oldVersion == 5 && newVersion > oldVersion) {
      // Version 5 already has displayQuery, so only the history drop and the coordinate columns
      // remain.
      db.execSQL("DROP TABLE IF EXISTS history");
      db.execSQL("ALTER TABLE suggestions" +
          " ADD COLUMN latitude INTEGER DEFAULT 200000000");
      db.execSQL("ALTER TABLE suggestions" +
          " ADD COLUMN longitude INTEGER DEFAULT 200000000");
    } else if (oldVersion == 6 && newVersion > oldVersion) {
      // Version 6 needs only the two coordinate columns.
      db.execSQL("ALTER TABLE suggestions" +
          " ADD COLUMN latitude INTEGER DEFAULT 200000000");
      db.execSQL("ALTER TABLE suggestions" +
          " ADD COLUMN longitude INTEGER DEFAULT 200000000");
    } else {
      // otherwise drop and recreate the tables
      db.execSQL("DROP TABLE IF EXISTS history");
      db.execSQL("DROP TABLE IF EXISTS suggestions");
      // onCreate builds only suggestions, so the history table is not recreated.
      onCreate(db);
    }
  }
}

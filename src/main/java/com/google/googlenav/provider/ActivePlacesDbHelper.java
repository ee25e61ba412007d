/*
 * Creates and migrates the SQLite database that holds the places table, at schema version 2.
 * Upgrading from version 1 adds the two coordinate columns in place, and any other upgrade drops
 * the table and builds it again, losing its rows.
 */
package com.google.googlenav.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper class for the local places database.
 */
class ActivePlacesDbHelper extends SQLiteOpenHelper {
  public ActivePlacesDbHelper(Context context) {
    super(context, "local_active_places.db", null, 2);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE places (_id INTEGER PRIMARY KEY " +
        "AUTOINCREMENT, type INTEGER, name TEXT, address TEXT, " +
        "lastUpdated INTEGER, latitude INTEGER DEFAULT 200000000, " +
        "longitude INTEGER DEFAULT 200000000);");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Only a version 1 database keeps its rows. Existing rows get 200000000 in both new columns
    // from the DEFAULT clause, the same value onCreate gives new rows.
    if (oldVersion == 1 && newVersion > oldVersion) {
      db.execSQL("ALTER TABLE places ADD COLUMN latitude " +
          "INTEGER DEFAULT 200000000");
      db.execSQL("ALTER TABLE places ADD COLUMN longitude " +
          "INTEGER DEFAULT 200000000");
    } else {
      // otherwise drop and recreate the table
      db.execSQL("DROP TABLE IF EXISTS places");
      onCreate(db);
    }
  }
}

/*
 * Opens the SQLite database that holds past destination choices, creating a single
 * destination_history table with one row per choice at schema version 1 and rebuilding it from
 * scratch on any version change.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper for storing previous destinations and source locations.
 */
class DestinationHistoryDbHelper extends SQLiteOpenHelper {
  DestinationHistoryDbHelper(Context context, String name) {
    super(context,
      name,
      null,
      1 /* database version */);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE destination_history ("
        + "time INTEGER PRIMARY KEY, "
        + "dest_lat INTEGER NOT NULL, "
        + "dest_lng INTEGER NOT NULL, "
        + "dest_title STRING, "
        + "dest_address STRING, "
        + "dest_token STRING, "
        + "source_lat INTEGER NOT NULL, "
        + "source_lng INTEGER NOT NULL, "
        + "day_of_week INTEGER NOT NULL, "
        + "hour_of_day INTEGER NOT NULL "
        + ");");
  }

  /**
   * Any upgrade discards every stored row rather than migrating it, so the history starts empty
   * after a version change.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Drop the old table.
    db.execSQL("DROP TABLE IF EXISTS destination_history;");

    // Re-run the CREATE statement.
    onCreate(db);
  }

}

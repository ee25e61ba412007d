/*
 * Keeps the SQLite schema for traffic widget rows in the "TrafficAppWidgets" database. onCreate
 * builds the appwidgets table, and onUpgrade drops and rebuilds it whenever the stored version
 * differs from DATABASE_VERSION, so no row data survives a version change.
 */
package com.google.googlenav.appwidget.traffic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper class.
 */
class AppWidgetDatabaseHelper extends SQLiteOpenHelper {
  /**
   * Raising this number makes existing databases go through onUpgrade, which deletes every stored
   * widget row.
   */
  private static final int DATABASE_VERSION = 9;

  AppWidgetDatabaseHelper(Context context) {
    super(context, "TrafficAppWidgets", null /* factory */, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE appwidgets ("
        + "_id INTEGER PRIMARY KEY,"
        + "title TEXT,"
        + "endPoint TEXT,"
        + "endPointLat INTEGER,"
        + "endPointLng INTEGER,"
        + "eta INTEGER,"
        + "delayRatio INTEGER,"
        + "lastLaunched INTEGER,"
        + "lastUpdated INTEGER,"
        + "lastUpdatedDistance INTEGER,"
        + "configured INTEGER,"
        + "sleepTime INTEGER,"
        + "errorMsg TEXT"
        + ");");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    if (oldVersion != DATABASE_VERSION) {
      // Older tables are dropped and recreated.
      db.execSQL("DROP TABLE IF EXISTS appwidgets");
      onCreate(db);
    }
  }
}

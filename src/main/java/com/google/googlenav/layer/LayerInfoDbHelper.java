package com.google.googlenav.layer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper class for the layer information database, with the columns that LayerInfoUpdater
 * writes.
 */
class LayerInfoDbHelper extends SQLiteOpenHelper {
  public LayerInfoDbHelper(Context context) {
    super(context, "layer_info.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE LayerInfo (_id INTEGER PRIMARY KEY " +
        "AUTOINCREMENT, layerId TEXT, layerDisplayName TEXT, " +
        "isActive INTEGER, isSearch INTEGER);");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // The rows only mirror the current layers, so an upgrade starts over.
    db.execSQL("DROP TABLE IF EXISTS LayerInfo");
    onCreate(db);
  }
}

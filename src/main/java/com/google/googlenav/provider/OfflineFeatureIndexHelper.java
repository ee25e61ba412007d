/*
 * Creates the offline feature database: a full-text FTS3 table of label and details text, and a
 * plain table of tile and rank numbers, paired by row id. A trigger keeps the pairs together on
 * delete, and any version change rebuilds both tables empty.
 */
package com.google.googlenav.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper class for the offline feature index database.
 */
class OfflineFeatureIndexHelper extends SQLiteOpenHelper {
  public OfflineFeatureIndexHelper(Context context) {
    super(context, "offline_feature_index.db", null, 2);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE VIRTUAL TABLE features_indexed"
        + " USING fts3(label TEXT, "
        + "details TEXT);");
    db.execSQL("CREATE TABLE features_nonindexed"
        + " ("
        + "tile_type INTEGER, "
        + "shard_id INTEGER, "
        + "tile_key INT8, "
        + "feature_index INTEGER, "
        + "rank INTEGER);");
    // Deleting a features_nonindexed row first deletes the features_indexed row whose docid equals
    // its rowid, so the pairing relies on matching ids in both tables.
    db.execSQL("CREATE TRIGGER "
        + "features_cascade_delete"
        + " BEFORE DELETE ON features_nonindexed"
        + " BEGIN DELETE FROM features_indexed"
        + " WHERE docid=old.rowid; END;");
  }

  /**
   * Every upgrade discards all indexed features, whatever the old version, and recreates both
   * tables and the trigger.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS features_indexed"
        + ";");
    db.execSQL("DROP TABLE IF EXISTS "
        + "features_nonindexed;");
    db.execSQL("DROP TRIGGER IF EXISTS "
        + "features_cascade_delete;");
    onCreate(db);
  }
}

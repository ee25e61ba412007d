/*
 * Serves one SQLite table, LayerInfo, through the content provider interface. Query, insert,
 * update and delete all use that table whatever the URI path. Each write notifies observers of a
 * URI, and each query cursor watches the URI it was queried with.
 */
package com.google.googlenav.layer;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * Content provider for information about all visible layers.
 */
public class LayerInfoProvider extends ContentProvider {
  public static final Uri CONTENT_URI =
      Uri.parse("content://com.google.android.maps.LayerInfoProvides");

  /** Database holding layer information. */
  private SQLiteDatabase database;

  @Override
  public boolean onCreate() {
    Context context = getContext();
    SQLiteOpenHelper helper = new LayerInfoDbHelper(context);
    try {
      // Opening a writable database can throw SQLiteException; onCreate then returns false,
      // reporting that the provider failed to start.
      database = helper.getWritableDatabase();
    } catch (SQLiteException e) {
      return false;
    }
    return database != null;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, 
    String[] selectionParms, String sortOrder) {
    SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
    builder.setTables("LayerInfo");
    Cursor cursor =
        builder.query(database, projection, selection, selectionParms,
          null, null, sortOrder);
    // Registering the URI lets the cursor's observers react to the notifications sent by insert,
    // update and delete.
    cursor.setNotificationUri(getContext().getContentResolver(), uri);
    return cursor;
  }

  @Override
  public String getType(Uri uri) {
    // Every URI gets the same directory MIME type, since no single-row type is distinguished.
    return "vnd.android.cursor.dir/vnd.gmm.layerinfo";
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    long rowId =
        database.insert("LayerInfo", "", values);
    // Only a positive row id is treated as success; row 5 yields CONTENT_URI with /5 appended, and
    // observers of that URI are notified.
    if (rowId > 0) {
      Uri retval = ContentUris.withAppendedId(CONTENT_URI, rowId);
      getContext().getContentResolver().notifyChange(retval, null);
      return retval;
    }
    // Any non-positive id, including the -1 that SQLiteDatabase.insert returns on error, ends up
    // here as an SQLException.
    throw new SQLException("Failed to insert row into " + uri);
  }

  @Override
  public int delete(Uri uri, String where, String[] whereArgs) {
    int result =
        database.delete("LayerInfo", where, whereArgs);
    // Observers are notified even when no row matched and the result is 0.
    getContext().getContentResolver().notifyChange(uri, null);
    return result;
  }

  @Override
  public int update(Uri uri, ContentValues values, String where, 
    String[] whereArgs) {
    int result = database.update(
      "LayerInfo", values, where, whereArgs);
    getContext().getContentResolver().notifyChange(uri, null);
    return result;
  }
}

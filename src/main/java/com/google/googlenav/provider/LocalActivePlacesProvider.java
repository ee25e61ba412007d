/*
 * Keeps a SQLite "places" table of recently active places behind a content provider, opened
 * through the helper made in onCreate. Each insert adds a row, then trims the table back to its 20
 * newest rows by lastUpdated through a delete sent via the content resolver. Queries return rows
 * newest first by default, and each write notifies observers. toContentValues builds the column
 * values an insert expects from a PlaceItem.
 */
package com.google.googlenav.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import app.places.PlaceItem;

/**
 * {@link LocalActivePlacesProvider} queries the Maps database for information on previously active places.
 */
public class LocalActivePlacesProvider extends ContentProvider {

  public static final Uri CONTENT_URI = Uri.parse("content://com.google.android." +
      "maps.LocalActivePlacesProvides/places");

  private static UriMatcher uriMatcher = new UriMatcher(1);

  static {
    // With this authority, the collection uri "places" matches code 1 and an item uri
    // "places/<id>" matches code 2.
    uriMatcher.addURI(CONTENT_URI.getAuthority(), "places", 1);
    uriMatcher.addURI(CONTENT_URI.getAuthority(), "places/#", 2);
  }

  private ActivePlacesDbHelper dbHelper;

  @Override
  public boolean onCreate() {
    dbHelper = new ActivePlacesDbHelper(getContext());
    return true;
  }

  @Override
  public int delete(Uri uri, String where, String[] whereArgs) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    int affectedRows = 0;

    // Only the exact collection uri deletes rows. An item uri such as places/5 deletes nothing and
    // returns 0, but observers are still notified.
    if (uri.equals(CONTENT_URI)) {
      affectedRows = db.delete("places", where, whereArgs);
    }

    getContext().getContentResolver().notifyChange(uri, null);

    return affectedRows;
  }

  @Override
  public String getType(Uri uri) {
    // There are no types defined for this content provider, so just return null.
    return null;
  }

  /**
   * Deletes every row except the maxRows newest by lastUpdated, and maxRows 0 leaves where null,
   * which deletes all rows. The delete goes through the content resolver, and delete above acts
   * only when the uri equals CONTENT_URI.
   */
  private void trimOldRows(final String tableName, final Uri uri, final int maxRows) {
    final String idColumn = "_id";
    final String dateColumn = "lastUpdated";

    if (maxRows < 0) {
      throw new IllegalArgumentException();
    }

    String where = null;
    // LIMIT -1 means no row cap in SQLite, so the subquery yields every _id after the first
    // maxRows. With 25 rows and maxRows 20, the 5 oldest are deleted.
    if (maxRows > 0) {
      where = String.format("%s IN " +
          "(SELECT %s FROM %s ORDER BY %s DESC LIMIT -1 OFFSET %s)", idColumn, idColumn,
          tableName, dateColumn, maxRows);
    }
    getContext().getContentResolver().delete(uri, where, null);
  }

  // Inserts a row to the Active Places table.
  @Override
  public Uri insert(Uri uri, ContentValues contentvalues) {
    // Validate the requested uri.
    int uriMatch = uriMatcher.match(uri);
    if (uriMatch != 1 && uriMatch != 2) {
      throw new SQLException("Unknown table " + uri);
    }

    String baseString = "places";
    Uri baseUri = CONTENT_URI;
    SQLiteDatabase db = dbHelper.getWritableDatabase();

    ContentResolver resolver = getContext().getContentResolver();

    long rowID = db.insert("places", baseString, contentvalues);
    // SQLiteDatabase.insert returns -1 on failure, so any id not above zero counts as a failed
    // insert.
    if (rowID <= 0) {
      throw new SQLException("Failed to insert row into " + uri);
    }

    // Limit the db storage by removing the older saved rows.
    trimOldRows("places", uri, 20);

    // The returned uri names the new row, for example places/42 for rowID 42, whatever uri the
    // caller inserted through.
    uri = ContentUris.withAppendedId(baseUri, rowID);
    resolver.notifyChange(uri, null);
    return uri;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

    String orderBy;
    if (sortOrder == null) {
      orderBy = "lastUpdated desc";
    } else {
      orderBy = sortOrder;
    }

    int uriMatch = uriMatcher.match(uri);
    if (uriMatch == 1 || uriMatch == 2) {
      qb.setTables("places");
      if (uriMatch == 2) {
        // The # pattern ensures this segment is all digits before it is put into the where clause.
        qb.appendWhere("_id=" + uri.getPathSegments().get(1));
      }
    } else {
      throw new IllegalArgumentException("Couldn't match Uri: " + uri);
    }

    SQLiteDatabase db = dbHelper.getReadableDatabase();
    Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
    cursor.setNotificationUri(getContext().getContentResolver(), uri);
    return cursor;
  }

  // Updates an Active Place to the Table.
  @Override
  public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
    int uriMatch = uriMatcher.match(uri);
    if (uriMatch != 1 && uriMatch != 2) {
      throw new SQLException("Unknown table " + uri);
    }

    Uri baseUri = CONTENT_URI;
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    ContentResolver resolver = getContext().getContentResolver();

    // Rows are chosen only by where and whereArgs. An item uri passes the match check, but its id
    // is not added to the selection.
    int affectedRows = db.update("places", values,
                                 where,
                                 whereArgs);
    // Matching no rows throws instead of returning 0.
    if (affectedRows <= 0) {
      throw new SQLException("Failed to update row in " + uri);
    }

    resolver.notifyChange(baseUri, null);
    return affectedRows;
  }

  /**
   * The type column is always 0, and lastUpdated takes the item's timestamp, the column that
   * trimming and the default sort use. A place without a location gets 200000000 in both
   * coordinate columns.
   */
  public static ContentValues toContentValues(PlaceItem place) {
    ContentValues contentvalues = new ContentValues();

    contentvalues.put("name", place.getName());
    contentvalues.put("address", place.getAddress());
    contentvalues.put("type", 0);
    contentvalues.put("lastUpdated", place.getTimestamp());

    if (place.getLocation() != null) {
      contentvalues.put("latitude",
          place.getLocation().getLatitude());
      contentvalues.put("longitude",
          place.getLocation().getLongitude());
    } else {
      contentvalues.put("latitude", 200000000);
      contentvalues.put("longitude", 200000000);
    }

    return contentvalues;
  }
}

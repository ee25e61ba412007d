package com.google.googlenav.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import geo.GeoPoint;

import com.google.googlenav.ExecutorProvider;

/**
 * Content provider holding the recent search queries.
 */
public class SearchHistoryProvider extends ContentProvider {
  private SearchHistoryDbHelper dbHelper;
  private UriMatcher uriMatcher;

  public static final Uri CONTENT_URI = Uri.parse(
      "content://com.google.android.maps.SearchHistoryProvides/suggestions");

  @Override
  public boolean onCreate() {
    final String table = "suggestions";
    // Unmatched URIs yield code 1, which insert and query reject; 2 is the whole table and 3 is a
    // single row by id.
    uriMatcher = new UriMatcher(1);
    uriMatcher.addURI(CONTENT_URI.getAuthority(), table, 2);
    uriMatcher.addURI(CONTENT_URI.getAuthority(), table + "/#", 3);
    dbHelper = new SearchHistoryDbHelper(getContext());

    return true;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    // Only the whole table URI deletes rows
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    int clearCount = 0;
    if (uri.equals(CONTENT_URI)) {
      clearCount = db.delete("suggestions", selection, selectionArgs);
    }
    // Observers are notified even when nothing was deleted, including for row URIs that delete()
    // ignores.
    getContext().getContentResolver().notifyChange(uri, null);
    return clearCount;
  }

  @Override
  public String getType(Uri uri) {
	  return null;
  }

  /**
   * Prunes the history based upon the parameters.
   *
   * @param cr the {@link ContentResolver} to use for deleting old entries
   * @param table the table or view to DELETE from, quoted if necessary
   * @param uri base {@link Uri} of the table or view being deleted from
   * @param maxEntries number of entries to keep in the history
   */
  private void trimHistory(ContentResolver cr,
      String table, Uri uri, int maxEntries) {
    if (maxEntries < 0) {
      throw new IllegalArgumentException();
    }

    // With maxEntries 0 the where clause stays null and every row is deleted.
    String pruneWhere = null;
    if (maxEntries > 0) {
      // Keeps the maxEntries rows with the highest _id; LIMIT -1 OFFSET n selects all rows after
      // those. With 25 rows (ids 1 to 25) and n=20, ids 1 to 5 are deleted.
      pruneWhere = "_id IN (SELECT _id FROM " + table + " ORDER BY " +
          "_id DESC LIMIT -1 OFFSET " + String.valueOf(maxEntries) + ")";
    }
    // Goes back through the resolver into delete(), so trimming only takes effect when uri is
    // exactly CONTENT_URI.
    cr.delete(uri, pruneWhere, null);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    int uriType = uriMatcher.match(uri);
    if (uriType == 2 ||
        uriType == 3) {
      Uri resultUri = SearchHistoryProvider.CONTENT_URI;
      SQLiteDatabase db = dbHelper.getWritableDatabase();
      ContentResolver cr = getContext().getContentResolver();

      long result = db.insert("suggestions",
         "suggestions", values);
      // SQLiteDatabase.insert returns -1 on failure, and AUTOINCREMENT ids start at 1, so any
      // positive id means the row exists.
      if (result > 0) {
        // Trimming runs after the insert, so the new row is one of the 20 kept.
        trimHistory(cr, "suggestions", uri, 20);
        resultUri = ContentUris.withAppendedId(resultUri, result);
        cr.notifyChange(resultUri, null);
        return resultUri;
      }
      throw new SQLException("Failed to insert row into " + uri);
    }

    throw new SQLException("Unknown table " + uri);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection,
	      String[] selectionArgs, String sortOrder) {
    SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();

    // Newest entries first unless the caller chooses an order.
    if (sortOrder == null) {
      sortOrder = "_id desc";
    }

    int uriType = uriMatcher.match(uri);

    switch (uriType) {
      case 2:
      case 3:
        sqLiteQueryBuilder.setTables("suggestions");
        if (uriType == 3) {
          // parseId returns a long, so only a number is appended to the where clause.
          sqLiteQueryBuilder.appendWhere("_id=" +
              ContentUris.parseId(uri));
        }
        break;
      default:
        throw new IllegalArgumentException("Couldn't match Uri: " + uri);
    }
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    Cursor cursor = sqLiteQueryBuilder.query(db, projection, selection,
        selectionArgs, null, null, sortOrder);
    cursor.setNotificationUri(getContext().getContentResolver(), uri);
    return cursor;
  }

  @Override
  public int update(Uri uri, ContentValues contentvalues, String s,
  	  String[] as) {
    throw new UnsupportedOperationException("No updates allowed.");
  }

  /**
   * Adds a suggestion to the {@link SearchHistoryProvider}'s search queries.
   * An existing entry for the same normalized query is replaced.
   *
   * @param context the context to use for lookup
   * @param query the suggestion to add
   * @param location a GeoPoint
   */
  public static void addSuggestion(Context context, String query,
      String displayQuery, final GeoPoint location) {
    // The insert is handed to a SearchHistoryInsertTask started through ExecutorProvider's
    // executor rather than done inline.
    new task.TaskRunner(ExecutorProvider.getExecutor(),
        new SearchHistoryInsertTask(
            displayQuery, query, context, location)).start();
  }

  /**
   * True when at least one stored data1 equals query exactly; a null cursor counts as absent.
   */
  static boolean hasSuggestion(Context context, String query) {
    Cursor cursor = null;
    try {
      // The empty sort order is not null, so query() does not apply its default order; only the
      // count is used.
      cursor = context.getContentResolver().query(CONTENT_URI, null,
          "data1=?", new String[] { query }, "");
      return cursor != null && cursor.getCount() > 0;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
}

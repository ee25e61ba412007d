/*
 * Stores offline search entries split across two SQLite tables. The label and details columns go
 * to features_indexed, every other column goes to features_nonindexed, and paired rows share a
 * rowid. insert writes both halves in one transaction, and query joins them on rowid, defaults to
 * rank order and caps results at queryLimit. update splits values the same way, while delete
 * removes only nonindexed rows. applyBatch runs a whole batch inside one transaction.
 */
package com.google.googlenav.provider;

import android.content.ContentProvider;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Content provider for the entries of the offline search index.
 */
public class WelneRioProvider extends ContentProvider {
  
  public static final Uri CONTENT_URI = Uri.parse("content://com.google.googlenav." +
      "offline.search.WelneRioProvides/index");

  /**
   * Passed as the LIMIT of every query, so at most 100 joined rows come back whatever the caller
   * asks.
   */
  private static String queryLimit = "100";
  private static final Set INDEXED_COLUMNS = buildIndexedColumns();
  
  private static Set buildIndexedColumns() {
    Set set = new HashSet(2);
    set.add("label");
    set.add("details");
    return set;
  }
  
  private static final UriMatcher uriMatcher = buildUriMatcher();
  
  private static UriMatcher buildUriMatcher() {
    UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    // These authorities match CONTENT_URI, so "index" gives code 0, "index/<id>" gives code 1, and
    // anything else is NO_MATCH.
    matcher.addURI("com.google.googlenav.offline.search.WelneRioProvides", "index",
        0);
    matcher.addURI("com.google.googlenav.offline.search.WelneRioProvides", "index/#",
        1);
    return matcher;    
  }
  
  private OfflineFeatureIndexHelper dbHelper;

  @Override
  public boolean onCreate() {
    dbHelper = new OfflineFeatureIndexHelper(getContext());
    return true;
  }
  
  @Override
  public ContentProviderResult[] applyBatch(ArrayList operations)
      throws OperationApplicationException {
    ContentProviderResult[] results;
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    db.beginTransaction();
    try {
      // An exception from any operation skips setTransactionSuccessful, so endTransaction rolls
      // back instead of committing.
      results = super.applyBatch(operations);
      db.setTransactionSuccessful();
    }
    finally {
      db.endTransaction();
    }
    return results;
  }

  @Override
  public int delete(Uri uri, String where, String[] whereArgs) {
    int uriMatch = uriMatcher.match(uri);
    if (uriMatch == UriMatcher.NO_MATCH) {
      throw new IllegalArgumentException("Couldn't match Uri: " + uri);
    }
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    if (uriMatch == 1) {
      String id = uri.getPathSegments().get(1);
      where = DatabaseUtils.concatenateWhere(where, "rowid=?");
      // The id is bound as an extra argument. For example, where "shard_id=?" with {"7"} on
      // index/42 becomes "(shard_id=?) AND (rowid=?)" with {"7", "42"}.
      whereArgs = DatabaseUtils.appendSelectionArgs(whereArgs, new String[] { id });
    }
    // Only features_nonindexed is deleted from; matching features_indexed rows are left in place.
    int affectedRows = db.delete("features_nonindexed", where, whereArgs);
    getContext().getContentResolver().notifyChange(uri, null);
    return affectedRows;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
   if (uriMatcher.match(uri) == UriMatcher.NO_MATCH) {
     throw new SQLException("Unknown table " + uri);
   }

   Pair contentValues = splitValues(values);
   ContentValues indexedValues = (ContentValues) contentValues.first;
   ContentValues nonindexedValues = (ContentValues) contentValues.second;
   SQLiteDatabase db = dbHelper.getWritableDatabase();
   db.beginTransaction();
   long indexedRowId;
   try {
     // shard_id and label serve as the null-column hacks that let an empty half still insert a
     // row. docid is set to the nonindexed rowid so the two rows pair up. If the indexed insert
     // fails or gets a different id, the throw skips setTransactionSuccessful and both inserts
     // roll back.
     long nonindexedRowId = db.insert("features_nonindexed", 
         "shard_id", nonindexedValues);
     indexedValues.put("docid", Long.valueOf(nonindexedRowId));
     indexedRowId = db.insert("features_indexed", 
         "label", indexedValues);
     if (indexedRowId <= 0 || nonindexedRowId != indexedRowId) {
       throw new SQLException("Failed to insert rows into " + uri);
     }
     db.setTransactionSuccessful();
   }
   finally {
     db.endTransaction();
   }
   Uri baseUri = CONTENT_URI;
   Uri rowUri = ContentUris.withAppendedId(baseUri, indexedRowId);
   getContext().getContentResolver().notifyChange(rowUri, null);
   return rowUri;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

    int uriMatch = uriMatcher.match(uri);
    if (uriMatch == UriMatcher.NO_MATCH) {
      throw new IllegalArgumentException("Couldn't match Uri: " + uri);
    }

    String joinedTables = "features_indexed INNER JOIN " +
        "features_nonindexed ON " + 
        "features_indexed.rowid = " +
        "features_nonindexed.rowid";
    queryBuilder.setTables(joinedTables);
    if (uriMatch == 1) {
      String id = uri.getPathSegments().get(1);
      // The # pattern ensures the id is digits, and it narrows the join to one entry.
      queryBuilder.appendWhere("docid=" + id);
    }   
    String orderBy = (sortOrder == null) ? "rank asc" : sortOrder;
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, 
        null, orderBy, queryLimit);
    cursor.setNotificationUri(getContext().getContentResolver(), uri);
    return cursor;
  }

  @Override
  public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
    int uriMatch = uriMatcher.match(uri);
    if (uriMatch == UriMatcher.NO_MATCH) {
      throw new IllegalArgumentException("Couldn't match Uri: " + uri);
    }
    if (uriMatch == 1) {
      String id = uri.getPathSegments().get(1);
      where = DatabaseUtils.concatenateWhere(where, "rowid=?");
      whereArgs = DatabaseUtils.appendSelectionArgs(whereArgs, new String[] { id });
    }
    // rowid is the key pairing the two tables, so values may not change it.
    if (values.containsKey("rowid")) {
      throw new IllegalArgumentException("Update breaks referential integrity");
    }
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    // The values are split, so each column is written to the table that holds it.
    Pair contentValues = splitValues(values);
    ContentValues indexedValues = (ContentValues) contentValues.first;
    ContentValues nonindexedValues = (ContentValues) contentValues.second;
    int affectedRows = 0;
    if (indexedValues.size() > 0) {
      // The caller's where names nonindexed columns, so indexed rows are picked by subquery. For
      // example, "shard_id=?" becomes "docid IN (SELECT rowid FROM features_nonindexed WHERE
      // shard_id=?)", which keeps the same placeholders, so whereArgs is reused unchanged. An
      // empty where covers every row.
      String indexedWhere = "docid IN (SELECT rowid FROM features_nonindexed"
          + ((where == null || where.length() == 0) ? "" : " WHERE " + where) + ")";
      affectedRows = db.update("features_indexed", indexedValues, indexedWhere, whereArgs);
    }
    if (nonindexedValues.size() > 0) {
      // When both halves are updated, the returned count is the nonindexed one. With no values at
      // all, 0 is returned and observers are still notified.
      affectedRows = db.update("features_nonindexed", nonindexedValues, 
          where, whereArgs);
    }
    getContext().getContentResolver().notifyChange(WelneRioProvider.CONTENT_URI, null);
    return affectedRows;
  }
  
  /*
   * Splits the values into those of the indexed columns and those of all other columns.
   */
  private Pair splitValues(ContentValues values) {
    // Each key ends up in exactly one copy. For example, {label, details, shard_id} gives indexed
    // {label, details} and nonindexed {shard_id}, and empty values give two empty sets.
    ContentValues indexedValues = new ContentValues();
    indexedValues.putAll(values);
    ContentValues nonindexedValues = new ContentValues();
    nonindexedValues.putAll(values);
    Iterator iterator = values.keySet().iterator();
    while (iterator.hasNext()) {
      String column = (String) iterator.next();
      if (INDEXED_COLUMNS.contains(column)) {
        nonindexedValues.remove(column);
      } else {
        indexedValues.remove(column);
      }
    }
    return new Pair(indexedValues, nonindexedValues);
  }
  
}

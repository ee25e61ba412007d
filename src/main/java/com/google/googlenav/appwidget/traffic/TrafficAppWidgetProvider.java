/*
 * Serves the appwidgets SQLite table through content URIs: the base URI stands for the whole
 * table, and a URI ending in a numeric id stands for one row. Each operation gets its database
 * from the helper created in onCreate, matches the URI against the two registered patterns and
 * then runs its SQL on the table. getType, insert, delete and update throw on a URI that matches
 * neither pattern, while query runs over the whole table for such a URI.
 */
package com.google.googlenav.appwidget.traffic;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class TrafficAppWidgetProvider extends ContentProvider {


  public static final Uri CONTENT_URI = Uri.parse( "content://com.google.android.maps.TrafficAppWidgetProvides/appwidgets" );

  /**
   * Maps a URI to 1 for the table and 2 for a single row; any other URI yields NO_MATCH, which the
   * switches below treat as unknown.
   */
  private static final UriMatcher uriMatcher = new UriMatcher( UriMatcher.NO_MATCH );
  static {
    uriMatcher.addURI( "com.google.android.maps.TrafficAppWidgetProvides", "appwidgets", 1);
    // The # wildcard matches only digits, so under code 2 the second path segment is always a
    // numeric id; e.g. appwidgets/7 gives the segments [appwidgets, 7], and get(1) returns "7".
    uriMatcher.addURI( "com.google.android.maps.TrafficAppWidgetProvides", "appwidgets/#", 2);
  }

  private AppWidgetDatabaseHelper dbHelper;


  @Override
  public boolean onCreate() {
    dbHelper = new AppWidgetDatabaseHelper( getContext() );
    return true;
  }

  @Override
  public Cursor query( Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder ) {
    SQLiteDatabase db = dbHelper.getReadableDatabase();
    SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
    queryBuilder.setTables( "appwidgets" );
    switch ( uriMatcher.match( uri ) ) {
      case 2:
        // The query builder ANDs this row filter with any selection the caller passes.
        queryBuilder.appendWhere( "_id=" + uri.getPathSegments().get( 1 ) );
        break;
    }
    return queryBuilder.query( db, projection, selection, selectionArgs, null, null, sortOrder );
  }

  @Override
  public String getType( Uri uri ) {
    switch ( uriMatcher.match( uri ) ) {
      case 1:
        return "vnd.android.cursor.dir/vnd.google.trafficappwidget";
      case 2:
        return "vnd.android.cursor.item/vnd.google.trafficappwidget";
      default:
        throw new UnsupportedOperationException( "Unknown URI: " + uri );
    }
  }

  @Override
  public Uri insert( Uri uri, ContentValues values ) {
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    switch ( uriMatcher.match( uri ) ) {
      case 1:
        // Naming title as the null-column hack lets an empty ContentValues still insert a row,
        // with a null title; insert returns -1 on failure, and that becomes a null URI.
        long id = db.insert( "appwidgets", "title", values );
        return id == -1 ? null : ContentUris.withAppendedId( CONTENT_URI, id );
      default:
        throw new UnsupportedOperationException( "Unknown URI: " + uri );
    }
  }

  @Override
  public int delete( Uri uri, String selection, String[] selectionArgs ) {
    SQLiteDatabase dbHelper = this.dbHelper.getWritableDatabase();
    int numAffected = 0;
    switch ( uriMatcher.match( uri ) ) {
      case 1:
        numAffected = dbHelper.delete( "appwidgets", selection, selectionArgs );
        break;
      case 2:
        // The id is bound as a query argument; the caller's selection and arguments are not used
        // for a single-row URI.
        String id = uri.getPathSegments().get( 1 );
        numAffected = dbHelper.delete( "appwidgets",
                                       "_id = ?", new String[] { id } );
        break;
      default:
        throw new UnsupportedOperationException( "Unknown URI: " + uri );
    }
    return numAffected;
  }

  @Override
  public int update( Uri uri, ContentValues values, String selection, String[] selectionArgs ) {
    SQLiteDatabase dbHelper = this.dbHelper.getWritableDatabase();
    int numAffected = 0;
    switch ( uriMatcher.match( uri ) ) {
      case 1:
        numAffected = dbHelper.update( "appwidgets", values, selection,
                                       selectionArgs );
        break;
      case 2:
        // Here the id is parsed and written into the WHERE clause; the caller's selection and
        // arguments are again not used.
        long id = Long.parseLong( uri.getPathSegments().get( 1 ) );
        numAffected = dbHelper.update( "appwidgets", values,
                                       "_id=" + id, null );
        break;
      default:
        throw new UnsupportedOperationException( "Unknown URI: " + uri );
    }
    return numAffected;
  }

}

/*
 * Reads and writes widget rows through a ContentResolver: each row is addressed by its per-id URI
 * from AppWidgetUris, and the whole table by the provider's CONTENT_URI. addWidget must run first,
 * since it is the only insert; it writes -1 markers for the timing fields, and the setters and
 * updateStats later change single columns of that row. getWidget turns a row into a WidgetInfo by
 * reading FULL_PROJECTION columns by position. getWidgetIds and getTitle each read one column and
 * return null when the query yields no cursor.
 */
package com.google.googlenav.appwidget.traffic;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * Database operations for app widgets.  Methods in this class
 * are synchronous, and you should NOT call them from the UI thread.
 */
public class AppWidgetStore {
  private final ContentResolver resolver;

  AppWidgetStore(ContentResolver resolver) {
    this.resolver = resolver;
  }

  void deleteWidget(int widgetId) {
    Uri uri = AppWidgetUris.getWidgetUri(widgetId);
    resolver.delete(uri, null, null);
  }

  /**
   * Deleting the row first means adding an existing id again replaces the old row instead of
   * adding a second row with the same _id.
   */
  void addWidget(int id, String title, String endPoint) {
    Uri uri = AppWidgetUris.getWidgetUri(id);
    resolver.delete(uri, null, null);

    ContentValues values = new ContentValues();
    values.put("_id", id);
    values.put("title", title);
    values.put("endPoint", endPoint);
    // -1 marks "never" for lastUpdated, lastUpdatedDistance, lastLaunched and sleepTime, while
    // eta, delayRatio and the end point coordinates are left NULL.
    values.put("lastUpdated", -1);
    values.put("lastUpdatedDistance", -1);
    values.put("lastLaunched", -1);
    values.put("configured", booleanToInt(true));
    values.put("sleepTime", -1);
    values.put("errorMsg", (String) null);
    resolver.insert(TrafficAppWidgetProvider.CONTENT_URI, values);
  }

  /**
   * Only these four columns change. eta holds an absolute expiry time in epoch milliseconds, as
   * TrafficUpdateTask computes it, not a duration.
   */
  void updateStats(int id, long eta, int delayRatio, long lastUpdated, long lastUpdatedDistance) {
    Uri uri = AppWidgetUris.getWidgetUri(id);
    ContentValues values = new ContentValues();
    values.put("eta", eta);
    values.put("delayRatio", delayRatio);
    values.put("lastUpdated", lastUpdated);
    values.put("lastUpdatedDistance", lastUpdatedDistance);
    resolver.update(uri, values, null, null);
  }

  void setLastLaunched(int id, long lastLaunched) {
    Uri uri = AppWidgetUris.getWidgetUri(id);
    ContentValues values = new ContentValues();
    values.put("lastLaunched", lastLaunched);
    resolver.update(uri, values, null, null);
  }

  void setSleepTime(int id, long sleepTime) {
    Uri uri = AppWidgetUris.getWidgetUri(id);
    ContentValues values = new ContentValues();
    values.put("sleepTime", sleepTime);
    resolver.update(uri, values, null, null);
  }

  void setEndPoint(int id, int endPointLat, int endPointLng) {
    Uri uri = AppWidgetUris.getWidgetUri(id);
    ContentValues values = new ContentValues();
    values.put("endPointLat", endPointLat);
    values.put("endPointLng", endPointLng);
    resolver.update(uri, values, null, null);
  }

  void setErrorMessage(int id, String errorMsg) {
    Uri uri = AppWidgetUris.getWidgetUri(id);
    ContentValues values = new ContentValues();
    values.put("errorMsg", errorMsg);
    resolver.update(uri, values, null, null);
  }

  /**
   * Returns a raw Set of Integer ids, which is empty when the table has no rows and null when the
   * resolver gives no cursor; the finally block closes the cursor on every path.
   */
  Set getWidgetIds() {
    Uri uri = AppWidgetUris.getBaseUri();
    Cursor cursor = null;
    try {
      cursor = resolver.query(uri, ID_PROJECTION, null, null, null);
      if (cursor == null) return null;

      Set ids = new HashSet();
      while (cursor.moveToNext()) {
        ids.add(cursor.getInt(0));
      }
      return ids;
    }
    finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  WidgetInfo getWidget(int id) {
    Uri uri = AppWidgetUris.getWidgetUri(id);
    Cursor cursor = null;
    try {
      cursor = resolver.query(uri, FULL_PROJECTION, null, null, null);
      if (cursor == null) return null;

      // Null is returned both for a missing row and for a null cursor, so callers cannot tell the
      // two apart.
      if (!cursor.moveToFirst()) return null;

      String title = cursor.getString(0);
      String endPoint = cursor.getString(1);

      // The end point columns stay NULL until setEndPoint runs, so they are read as nullable
      // Integers; TrafficUpdateTask checks them for null to decide whether to store the end point.
      Integer latE6 = cursor.isNull(2) ? null : cursor.getInt(2);
      Integer lngE6 = cursor.isNull(3) ? null : cursor.getInt(3);

      long expiryTime = cursor.getLong(4);
      int delayRatio = cursor.getInt(5);

      long lastLaunched = cursor.getLong(6);
      long lastUpdated = cursor.getLong(7);
      long lastUpdatedDistance = cursor.getLong(8);

      // intToBoolean throws unless the column holds exactly 0 or 1.
      boolean configured = intToBoolean(cursor.getInt(9));
      long sleepTime = cursor.getLong(10);
      String errorMsg = cursor.getString(11);

      return new WidgetInfo(id, title, endPoint, latE6, lngE6, expiryTime,
          delayRatio, lastLaunched, lastUpdated, lastUpdatedDistance,
          configured, sleepTime, errorMsg);
    }
    finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Gets the label of the widget with given id.
   *
   * @param id widget id
   * @return label
   */
  String getTitle(int id) {
    Cursor cursor = null;
    try {
      Uri uri = AppWidgetUris.getWidgetUri(id);
      cursor = resolver.query(uri, TITLE_PROJECTION, null, null, null);
      if (cursor == null) return null;

      if (!cursor.moveToFirst()) return null;

      return cursor.getString(0);
    }
    finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Its single column is read at index 0 by getWidgetIds.
   */
  private static final String[] ID_PROJECTION = new String[] {
    "_id"
  };

  // The column order must match the indices read in getWidget.
  private static final String[] FULL_PROJECTION = new String[] {
    "title",
    "endPoint",
    "endPointLat",
    "endPointLng",
    "eta",
    "delayRatio",
    "lastLaunched",
    "lastUpdated",
    "lastUpdatedDistance",
    "configured",
    "sleepTime",
    "errorMsg",
  };

  /**
   * Its single column is read at index 0 by getTitle.
   */
  private static final String[] TITLE_PROJECTION = new String[] {
    "title"
  };

  /**
   * Stores true as 1, the only value intToBoolean maps back to true.
   */
  private static int booleanToInt(boolean value) {
    return value ? 1 : 0;
  }

  /**
   * Only 1 and 0 are accepted, so an unexpected configured value makes getWidget throw a
   * RuntimeException instead of quietly defaulting.
   */
  private static boolean intToBoolean(int value) {
    if (value == 1) return true;
    if (value == 0) return false;
    throw new RuntimeException("Integer value cannot be converted to boolean: " + value);
  }
}

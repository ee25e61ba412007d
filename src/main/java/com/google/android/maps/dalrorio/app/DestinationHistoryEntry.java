/*
 * Holds one recorded destination choice and converts it to and from a destination_history row.
 * fromCursor reads columns by position in the order of COLUMNS, and toContentValues writes them by
 * name. Reading stays correct only while the query uses COLUMNS as its projection.
 */
package com.google.android.maps.dalrorio.app;

import android.content.ContentValues;
import android.database.Cursor;

import directions2.MultiLineText;
import directions2.Place;
import geo.GeoPoint;

/**
 * Stores related information when a new destination is visited.
 */
class DestinationHistoryEntry {
  /**
   * Projection order relied on by fromCursor: index 3 is the address and 4 the title, which
   * differs from the order the table declares them in.
   */
  static final String[] COLUMNS =
    {"time", "dest_lat", "dest_lng", "dest_address", "dest_title",
      "dest_token", "source_lat", "source_lng", "day_of_week",
        "hour_of_day"};
  final Place destination;
  final GeoPoint source;

  final long timeMillis;
  /**
   * Position of the entry among those loaded, taken from the loader's running count rather than
   * stored in the table.
   */
  final int hourIndex;
  final int hourOfDay;
  final int dayOfWeek;

  /**
   * The fifth argument is stored as hourOfDay and the sixth as dayOfWeek, whatever the parameter
   * names say.
   */
  DestinationHistoryEntry(int hour, GeoPoint src, Place dest,
      long timestamp, int day, int hour2) {
    hourIndex = hour;
    destination = dest;
    source = src;
    timeMillis = timestamp;
    hourOfDay = day;
    dayOfWeek = hour2;
  }

  static DestinationHistoryEntry fromCursor(int index, Cursor cursor) {
    long time = cursor.getLong(0);
    int fromLat = cursor.getInt(1);
    int toLng = cursor.getInt(2);
    String address = cursor.getString(3);
    String name = cursor.getString(4);
    String token = cursor.getString(5);
    int srcLat = cursor.getInt(6);
    int srcLng = cursor.getInt(7);
    int daysOfWeek = cursor.getInt(8);
    int hourOfDay = cursor.getInt(9);
    Place dest = new Place(new MultiLineText(address),
          new GeoPoint(fromLat, toLng),
          name,
          token);
    GeoPoint src = new GeoPoint(srcLat, srcLng);
    DestinationHistoryEntry entry =
       new DestinationHistoryEntry(
          index,
          src,
          dest,
          time,
          hourOfDay,
          daysOfWeek);
    return entry;
  }

  ContentValues toContentValues() {
    ContentValues values = new ContentValues(10);
    values.put("time", timeMillis);
    // Coordinates are written as integer microdegrees (E6), matching the table's INTEGER columns.
    values.put("dest_lat", destination.getPoint().getLatitudeE6());
    values.put("dest_lng", destination.getPoint().getLongitudeE6());
    values.put("dest_address", destination.getAddress().joinLines());
    values.put("dest_title", destination.getTitle());
    values.put("dest_token", destination.getToken());
    values.put("source_lat", source.getLatitudeE6());
    values.put("source_lng", source.getLongitudeE6());
    values.put("day_of_week", dayOfWeek);
    values.put("hour_of_day", hourOfDay);
    return values;
  }
}

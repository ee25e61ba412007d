/*
 * Builds and recognizes the URIs the traffic widget uses. Row URIs sit under the provider's
 * CONTENT_URI, while the update, wakeup, cancelUpdate and updateLocation action URIs use a private
 * appwidgets scheme and carry the widget id as an "id" query parameter. Widget and update URIs are
 * cached per id in two LRU maps, each guarded by synchronizing on the map itself, while the other
 * builders create a new Uri on every call. The is* checks match scheme, authority and first path
 * segment, and getWidgetId reads the id back out.
 */
package com.google.googlenav.appwidget.traffic;

import android.content.ContentUris;
import android.net.Uri;

import java.util.Map;

/**
 * URI constructors for this AppWidget.
 */
class AppWidgetUris {
  private static final Uri baseUri = Uri.parse("appwidgets://com.google.googlenav.appwidget.Traffic");
  private static final Uri updateUri = Uri.withAppendedPath(baseUri, "update");
  private static final Uri wakeupUri = Uri.withAppendedPath(baseUri, "wakeup");
  private static final Uri cancelUpdateUri = Uri.withAppendedPath(baseUri, "cancelUpdate");
  private static final Uri updateLocationUri = Uri.withAppendedPath(baseUri, "updateLocation");

  /**
   * Both caches are built with the size argument 20 and share no state.
   */
  private static final Map widgetCache = createCache(20);
  private static final Map updateCache = createCache(20);

  private static Map createCache(int maxSize) {
    return new LruMap(maxSize);
  }

  static Uri getBaseUri() {
    return TrafficAppWidgetProvider.CONTENT_URI;
  }

  /**
   * For id 7 this yields CONTENT_URI with "/7" appended, which is the row URI AppWidgetStore
   * passes to the resolver.
   */
  static Uri getWidgetUri(int widgetId) {
    synchronized(widgetCache) {
      Uri uri = (Uri) widgetCache.get(widgetId);
      if (uri == null) {
        uri = ContentUris.withAppendedId(TrafficAppWidgetProvider.CONTENT_URI, widgetId);
        widgetCache.put(widgetId, uri);
      }
      return uri;
    }
  }

  static Uri getUpdateUri(int widgetId) {
    synchronized(updateCache) {
      Uri uri = (Uri) updateCache.get(widgetId);
      if (uri == null) {
        uri = appendWidgetId(updateUri.buildUpon(), widgetId).build();
        updateCache.put(widgetId, uri);
      }
      return uri;
    }
  }

  static Uri getWakeupUri(int widgetId) {
    return appendWidgetId(wakeupUri.buildUpon(), widgetId).build();
  }

  static Uri getCancelUpdateUri(int widgetId) {
    return appendWidgetId(cancelUpdateUri.buildUpon(), widgetId).build();
  }

  static Uri getUpdateLocationUri() {
    return updateLocationUri;
  }

  /**
   * Throws NumberFormatException when the "id" parameter is absent or is not an integer.
   */
  static int getWidgetId(Uri uri) {
    return Integer.parseInt(uri.getQueryParameter("id"));
  }

  /**
   * Returns true if the given URI has the app widget scheme and authority.
   */
  static boolean isAppWidgetUri(Uri uri) {
    return (uri != null) &&
        "appwidgets".equals(uri.getScheme()) &&
        "com.google.googlenav.appwidget.Traffic".equals(uri.getAuthority());
  }

  static boolean isUpdateUri(Uri uri) {
    return isAppWidgetUri(uri) && hasPathSegment(uri, "update");
  }

  static boolean isWakeupUri(Uri uri) {
    return isAppWidgetUri(uri) && hasPathSegment(uri, "wakeup");
  }

  static boolean isCancelUpdateUri(Uri uri) {
    return isAppWidgetUri(uri) && hasPathSegment(uri, "cancelUpdate");
  }

  static boolean isUpdateLocationUri(Uri uri) {
    return isAppWidgetUri(uri) && hasPathSegment(uri, "updateLocation");
  }

  private static Uri.Builder appendWidgetId(Uri.Builder builder, int id) {
    return builder.encodedQuery("id=" + id);
  }

  /**
   * Expects the URI to have at least one path segment, since get(0) on an empty segment list
   * throws.
   */
  private static boolean hasPathSegment(Uri uri, String segment) {
    return segment.equals(uri.getPathSegments().get(0));
  }
}

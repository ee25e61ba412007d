package events;

import android.net.Uri;

import com.google.android.maps.dalrorio.app.NavigationUrlHelper;

import geo.GeoPoint;

/**
 * Writes a route of the navigation session as a navigation URI, so that a report can carry the
 * route along and the navigation screen can read it back.
 */
public class EventLogExporter {

  /**
   * Parameter of the route's id. The code names no parameter for it, so the name is this build's
   * own choice.
   */
  private static final String ROUTE_ID = "rid";

  /**
   * The route from start through the waypoints to end. The keys are those the navigation URI
   * reader takes: each waypoint is an "altvia" point, end is the destination ("ll", with the
   * label as its "q" unless the label is null) and start is "sll".
   */
  public static String buildRouteUrl(GeoPoint start, GeoPoint[] waypoints, GeoPoint end,
      String label, int routeId) {
    Uri.Builder builder = new Uri.Builder().scheme("google.navigation")
        .path("/").authority("").fragment("");
    for (int i = 0; i < waypoints.length; i++) {
      builder.appendQueryParameter("altvia", NavigationUrlHelper.formatLatLng(waypoints[i]));
    }
    if (label != null) {
      builder.appendQueryParameter("q", label);
    }
    builder.appendQueryParameter("ll", NavigationUrlHelper.formatLatLng(end));
    builder.appendQueryParameter("sll", NavigationUrlHelper.formatLatLng(start));
    builder.appendQueryParameter(ROUTE_ID, Integer.toString(routeId));
    return builder.build().toString();
  }
}

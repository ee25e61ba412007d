package com.google.android.maps.dalrorio.app;

import android.net.Uri;

import geo.GeoPoint;
import directions2.MultiLineText;
import directions2.Place;
import directions2.RouteOption;
import directions2.RouteSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the google.navigation URIs that start navigation, and reads one back.
 * A URI with a destination asks for a route (mode 1); one without a destination
 * but with a travel mode starts navigation without a route in that mode (mode 3);
 * one with neither only brings navigation up, refreshing its location source when
 * it carries "refresh" (mode 2).
 */
public class NavigationUrlHelper {

  private static final String SCHEME = "google.navigation";

  private boolean valid;
  private int mode;
  private int profile;
  private boolean refresh;
  private final List<Place> places = new ArrayList<Place>();
  private Place origin;
  private RouteOption[] routeOptions;
  private String routeTag;

  /**
   * Reads the URI; {@link #isValid} says whether it was a navigation URI, in the hierarchical
   * form that the builder writes, whose points and options parsed.
   */
  public NavigationUrlHelper(String uriString) {
    Uri uri = Uri.parse(uriString);
    if (!isSupportedScheme(uri.getScheme()) || uri.isOpaque()) {
      return;
    }
    Place destination;
    try {
      for (String via : uri.getQueryParameters("altvia")) {
        places.add(new Place(parseLatLng(via)));
      }
      destination = readPlace(uri, "q", "ll", "title", "token");
      origin = readPlace(uri, "s", "sll", "stitle", "stoken");
      profile = parseTravelMode(uri.getQueryParameter("mode"));
      String options = uri.getQueryParameter("opt");
      routeOptions = parseOptions(options == null ? "" : options);
    } catch (IllegalArgumentException e) {
      return;
    }
    routeTag = uri.getQueryParameter("entry");
    refresh = "true".equals(uri.getQueryParameter("refresh"));
    if (destination != null) {
      places.add(destination);
      mode = 1;
    } else if (uri.getQueryParameter("mode") != null) {
      mode = 3;
    } else {
      mode = 2;
    }
    valid = true;
  }

  public static boolean isSupportedScheme(String scheme) {
    return SCHEME.equals(scheme);
  }

  public boolean isValid() {
    return valid;
  }

  public int getMode() {
    return mode;
  }

  /** The travel mode: 0 driving, 2 walking, 3 bicycling. */
  public int getProfile() {
    return profile;
  }

  public boolean shouldRefresh() {
    return refresh;
  }

  /** The places the route goes through, the destination last. */
  public RouteSegment[] getPlaces() {
    RouteSegment[] waypoints = new RouteSegment[places.size()];
    for (int i = 0; i < waypoints.length; i++) {
      waypoints[i] = new RouteSegment(places.get(i), null);
    }
    return waypoints;
  }

  public Place getDestination() {
    return places.isEmpty() ? null : places.get(places.size() - 1);
  }

  /** The start of the route, or null to start where the user is. */
  public Place getOrigin() {
    return origin;
  }

  public RouteOption[] getRouteOptions() {
    return routeOptions;
  }

  /** The entry point that started navigation. */
  public String getRouteTag() {
    return routeTag;
  }

  /** The destination's title, or its address when it has none. */
  public String getRouteName() {
    Place destination = getDestination();
    if (destination == null) {
      return null;
    }
    if (destination.getTitle() != null) {
      return destination.getTitle();
    }
    return destination.getAddress() == null ? null : destination.getAddress().joinLines();
  }

  /** Only a destination that the user named goes into the search history. */
  public boolean shouldSaveHistory() {
    Place destination = getDestination();
    return destination != null && destination.getAddress() != null;
  }

  /** The route through the places in the travel mode. */
  public static Uri buildUrl(Place[] places, int travelMode, RouteOption[] options) {
    RouteSegment[] waypoints = new RouteSegment[places.length];
    for (int i = 0; i < places.length; i++) {
      waypoints[i] = new RouteSegment(places[i], null);
    }
    return new NavigationUriBuilder().setWaypoints(waypoints).setTravelMode(travelMode)
        .setOptions(options).build();
  }

  public static Uri buildUri(Place place, int travelMode, RouteOption[] options) {
    return buildUrl(new Place[] { place }, travelMode, options);
  }

  /** The route through the steps in the travel mode, as buildUrl writes it. */
  public static Uri createUri(RouteSegment[] steps, int travelMode, RouteOption[] options) {
    return buildUrl(steps, travelMode, options);
  }

  /**
   * The route to the address from a maps URL: "sll" is its start as "lat,lng",
   * "sspn" the span of the map it was asked from, "dirflg" the travel mode letter.
   */
  public static Uri buildUrl(String destination, String startPoint, String span,
      String dirflg, String entry) {
    NavigationUriBuilder builder = new NavigationUriBuilder()
        .setWaypoint(new RouteSegment(destination, null, null, null))
        .setTravelMode(parseTravelMode(dirflg)).setEntry(entry);
    if (startPoint != null) {
      builder.setStart(new RouteSegment((String) null, GeoPoint.fromString(startPoint), null,
          null));
    }
    Uri uri = builder.build();
    return span == null ? uri : uri.buildUpon().appendQueryParameter("sspn", span).build();
  }

  /** Brings navigation up without a route; refresh asks it to refresh its location source. */
  public static Uri uriForTravelMode(boolean refresh) {
    Uri.Builder builder = new Uri.Builder().scheme(SCHEME).path("/").authority("").fragment("");
    if (refresh) {
      builder.appendQueryParameter("refresh", "true");
    }
    return builder.build();
  }

  /** Starts navigation without a route in the travel mode. */
  public static Uri uriForTravelMode(int travelMode) {
    return new Uri.Builder().scheme(SCHEME).path("/").authority("").fragment("")
        .appendQueryParameter("mode", travelMode == 2 ? "w" : travelMode == 3 ? "b" : "d")
        .build();
  }

  public static String formatLatLng(GeoPoint point) {
    return GeoPoint.formatLatLng(point.getLatitudeE6(), point.getLongitudeE6());
  }

  /** The options as "type:value" pairs, separated by commas. */
  public static String formatOptions(RouteOption[] options) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < options.length; i++) {
      if (i > 0) {
        sb.append(',');
      }
      sb.append(options[i].getType()).append(':').append(options[i].getValue());
    }
    return sb.toString();
  }

  private static RouteOption[] parseOptions(String text) {
    if (text.length() == 0) {
      return new RouteOption[0];
    }
    String[] pairs = text.split(",");
    RouteOption[] options = new RouteOption[pairs.length];
    for (int i = 0; i < pairs.length; i++) {
      int colon = pairs[i].lastIndexOf(':');
      if (colon < 0) {
        throw new IllegalArgumentException(pairs[i]);
      }
      options[i] = new RouteOption(pairs[i].substring(0, colon),
          Integer.parseInt(pairs[i].substring(colon + 1)));
    }
    return options;
  }

  /** "w" walking (2), "b" bicycling (3); anything else is driving (0). */
  private static int parseTravelMode(String letter) {
    if ("w".equals(letter)) {
      return 2;
    } else if ("b".equals(letter)) {
      return 3;
    }
    return 0;
  }

  private static GeoPoint parseLatLng(String text) {
    GeoPoint point = GeoPoint.fromString(text);
    if (point == null) {
      throw new IllegalArgumentException(text);
    }
    return point;
  }

  /** The place from the fields under the keys, or null when the URI has none of them. */
  private static Place readPlace(Uri uri, String name, String latLng, String title,
      String token) {
    String address = uri.getQueryParameter(name);
    String point = uri.getQueryParameter(latLng);
    String titleText = uri.getQueryParameter(title);
    String tokenText = uri.getQueryParameter(token);
    if (address == null && point == null && titleText == null && tokenText == null) {
      return null;
    }
    return new Place(address == null ? null : new MultiLineText(address),
        point == null ? null : parseLatLng(point), titleText, tokenText);
  }
}

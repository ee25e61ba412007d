/*
 * Builds a navigation URI from values set through chained setters, each of which returns the
 * builder. build() reads the fields once. Every waypoint but the last becomes an "altvia"
 * coordinate, and the last waypoint and the optional start each add up to four parameters. Mode,
 * entry, options, a serialized callback intent and the goff flag follow. A waypoint setter must be
 * called before build(), which reads waypoints.length; fields left unset add nothing.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Intent;
import android.net.Uri;

import geo.GeoPoint;
import directions2.MultiLineText;
import directions2.RouteOption;
import directions2.Place;

/**
 * Utility class for creating the URIs to launch a Navigation intent.
 */
public class NavigationUriBuilder {

  /**
   * Only the last element contributes an address, title and token; earlier ones add coordinates
   * only.
   */
  private Place[] waypoints;
  private Place start;
  /**
   * Only the values 2 and 3 change the URI.
   */
  private int travelMode;
  private String entry;
  private RouteOption[] options;
  private Intent intent;
  private boolean avoidGoff;

  NavigationUriBuilder setWaypoint(final Place waypoint) {
    this.waypoints = new Place[] { waypoint };
    return this;
  }

  NavigationUriBuilder setWaypoints(final Place[] waypoints) {
    this.waypoints = waypoints;
    return this;
  }

  NavigationUriBuilder setStart(final Place start) {
    this.start = start;
    return this;
  }

  NavigationUriBuilder setTravelMode(final int travelMode) {
    this.travelMode = travelMode;
    return this;
  }

  NavigationUriBuilder setEntry(final String entry) {
    this.entry = entry;
    return this;
  }

  NavigationUriBuilder setOptions(final RouteOption[] options) {
    this.options = options;
    return this;
  }

  NavigationUriBuilder setIntent(final Intent intent) {
    this.intent = intent;
    return this;
  }

  NavigationUriBuilder setAvoidGoff(final boolean avoidGoff) {
    this.avoidGoff = avoidGoff;
    return this;
  }

  Uri build() {
    Uri.Builder builder = new Uri.Builder().scheme("google.navigation")
        .path("/").authority("").fragment("");

    int i;

    // Add all waypoint except the final one as altvias.
    for (i = 0; i < waypoints.length - 1; i++) {
      final GeoPoint point = waypoints[i].getPoint();
      if (point != null) {
        builder.appendQueryParameter("altvia", NavigationUrlHelper
            .formatLatLng(point));
      }
    }

    // Add the final waypoint.
    if (i < waypoints.length) {
      // Guarded because an empty array leaves i at 0, equal to its length, so no destination is
      // added.
      appendPoint(waypoints[i], builder, "q", "ll", "title", "token");
    }

    // Add the start, if present.
    if (start != null) {
      // Writes the same four fields as the destination, under s-prefixed keys.
      appendPoint(start, builder, "s", "sll", "stitle", "stoken");
    }

    // 2 maps to "w" and 3 to "b"; any other value adds no mode parameter.
    if (travelMode == 2) {
      builder.appendQueryParameter("mode", "w");
    } else if (travelMode == 3) {
      builder.appendQueryParameter("mode", "b");
    }

    // Null and empty entries are both skipped.
    if (entry != null && entry.length() > 0) {
      builder.appendQueryParameter("entry", entry);
    }

    // Add options, if we have any.
    if (options != null) {
      builder.appendQueryParameter("opt", NavigationUrlHelper
          .formatOptions(options));
    }

    // Add navigation callback.
    if (intent != null) {
      // The URI_INTENT_SCHEME form lets the receiver rebuild the intent from this string.
      builder.appendQueryParameter("r", intent.toUri(Intent.URI_INTENT_SCHEME));
    }

    // Add the goff flag, if set.
    if (avoidGoff) {
      // False leaves "goff" out rather than writing "false".
      builder.appendQueryParameter("goff", "true");
    }

    return builder.build();
  }

  /**
   * The caller supplies the key names, so the same code serves the destination and the start. Each
   * part is written only when non-null, in the order coordinate, address, title, token.
   */
  private void appendPoint(final Place routeSegment,
      final Uri.Builder builder, final String dname, final String daddr,
      final String dtitle, final String dtoken) {
    final GeoPoint point = routeSegment.getPoint();
    if (point != null) {
      builder.appendQueryParameter(daddr, NavigationUrlHelper.formatLatLng(point));
    }

    final MultiLineText address = routeSegment.getAddress();
    if (address != null) {
      // A multi-line address is joined into a single parameter value.
      builder.appendQueryParameter(dname, address.joinLines());
    }

    final String title = routeSegment.getTitle();
    if (title != null) {
      builder.appendQueryParameter(dtitle, title);
    }

    final String token = routeSegment.getToken();
    if (token != null) {
      builder.appendQueryParameter(dtoken, token);
    }
  }
}

package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.PlaceLabels;
import com.google.googlenav.ui.TextFormatter;

import directions.DirectionsRoute;

import util.StringUtil;

/**
 * Names the parts of a route for its summary lines.
 */
public final class RouteDescriber {

  private RouteDescriber() {
  }

  /**
   * @param route the route whose destination is named
   * @param formatter the formatter of the line the name goes into; the name is returned as plain
   *     text for it to format
   * @param label the destination's label from the response, or null when it gives none
   * @param shortForm whether the end waypoint is named by its shortest name when there is no label
   * @return the label when there is one, otherwise the name of the route's end
   */
  public static String describeDestination(DirectionsRoute route, TextFormatter formatter,
      String label, boolean shortForm) {
    if (!StringUtil.isEmpty(label)) {
      return label;
    }
    return shortForm
        ? PlaceLabels.getShortLabel(route.getEnd())
        : PlaceLabels.getDisplayLabel(route.getEnd());
  }
}

/*
 * Mutable state shared with a TextInputWizard: location, bounds, route, chosen point, paging and
 * selection, query, titles and two flag states.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.FlagState;
import geo.GeoPoint;
import geo.RouteRequest;
import maps.Bounds;

public class TextInputState {
  GeoPoint location;

  Bounds target;

  RouteRequest routeRequest;

  GeoPoint chosenLocation;

  int pageIndex;

  int selectedIndex;

  int selectedCount;

  String query;

  String title;
  String subtitle;

  FlagState accountToggle;
  FlagState secondView;

  final TextInputWizard owner;

  protected TextInputState(TextInputWizard owner) {
    this.owner = owner;
    // Starts at -1, before any index has been selected.
    this.selectedIndex = -1;
  }
}

/*
 * Wraps a route's start and end waypoints as a type-6 options panel that has no options of its
 * own. The primary and secondary checks and isReady read the stored route data on every call, so
 * they reflect any later change to that data.
 */
package com.google.googlenav.ui.view;

import com.google.common.collect.Lists;
import directions.Waypoint;
import directions.SimpleRouteData;

public class CategoryPanel extends OptionsPanel {

  public SimpleRouteData category;
  public int sortOrder;

  public CategoryPanel(int id, String title, SimpleRouteData category,
                       int sortOrder) {
    // Empty id and value arrays and an empty list pass the superclass's length checks, since all
    // three sizes are zero.
    super(6, id, title, new int[0] , new int[0],
          Lists.newArrayList(), false);
    this.category = category;
    this.sortOrder = sortOrder;
  }

  public boolean hasPrimary() {
    return getPrimary() != null;
  }
  /**
   * The start waypoint is read from the route on each call, so a null category field makes this,
   * hasPrimary and isReady throw.
   */
  public Waypoint getPrimary(){
    return this.category.getStart();
  }

  public boolean hasSecondary(){
    return getSecondary() != null;
  }
  public Waypoint getSecondary(){
    return this.category.getEnd();
  }

  /**
   * Ready once both the primary and the secondary point are set.
   */
  public boolean isReady() {
    return hasPrimary() && hasSecondary();
  }

  /**
   * Only a sortOrder of exactly 1 counts as first; 0 or 2 do not.
   */
  public boolean isSortedFirst() {
    return (sortOrder == 1);
  }
}

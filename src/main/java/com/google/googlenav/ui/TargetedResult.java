/*
 * Row copied from another row, with a route step target and a pending flag added.
 */
package com.google.googlenav.ui;

import directions.RouteStep;

public class TargetedResult extends Row {

  public RouteStep target;
  public boolean pending;

  public TargetedResult(Row other, RouteStep targetDef, boolean lock) {
    // Populate the parent class standard fields
    super(other);

    target = targetDef;
    pending = lock;
  }

}

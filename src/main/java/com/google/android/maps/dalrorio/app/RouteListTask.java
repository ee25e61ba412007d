/*
 * Captures an adapter and a list at construction, then passes that same list to the adapter's
 * setItems when run.
 */
package com.google.android.maps.dalrorio.app;

import java.util.ArrayList;

class RouteListTask implements Runnable {
  final DestinationListAdapter owner;
  final ArrayList list;
  RouteListTask(DestinationListAdapter owner, ArrayList list) {
    this.owner = owner;
    this.list = list;
  }

  @Override
  public void run() {
    owner.setItems(list);
  }
}

package com.google.googlenav.intersectionexplorer;

import mapmodel.GeoPoint;

/**
 * Loads the graph around a viewport and switches to the node nearest it.
 */
class GraphUpdateThread extends Thread {
  final IntersectionGraph owner;
  final GeoPoint viewport;

  GraphUpdateThread(IntersectionGraph owner, GeoPoint viewport) {
    this.owner = owner;
    this.viewport = viewport;
  }
  
  @Override
  public void run() {
    // Loads first, waiting while loading is set, then switches to the node nearest the viewport
    // under owner.lock.
    owner.scheduleLoad(viewport);
    synchronized (owner.lock) {
      owner.switchTo(owner.findNearest(owner.nodes, viewport));
    }
  }
}

/*
 * Runs on the UI thread to make a chosen intersection the tracker's current node and record its
 * name as the pending target under the explorer lock. It then speaks either the whole-meter
 * distance to that intersection or, when the distance is -1, the success form of the intersection
 * announcement.
 */
package com.google.googlenav.intersectionexplorer;

class DistanceAnnouncer implements Runnable {
  final IntersectionExplorer explorer;
  final Intersection intersection;
  final double bearing;

  DistanceAnnouncer(IntersectionExplorer creatingExplorer, Intersection node, double distance) {
    explorer = creatingExplorer;
    intersection = node;
    bearing = distance;
  }
  @Override
  public void run() {
    String intersectionName = explorer.intersectionTracker
        .switchTo(intersection);

    synchronized (explorer.lock) {
      explorer.pendingTargetName = intersectionName;
    }
    // The value held in bearing is the distance passed to the constructor. -1 selects the
    // announcement path, and any other value is truncated toward zero for speech, so 12.7 is
    // spoken as "12 meters to …".
    if (bearing == -1) {
      explorer.announceIntersection(true);
    } else {
      synchronized (explorer.lock) {
        explorer.speak(Integer.toString((int) bearing)
          + " meters to "
          + explorer.pendingTargetName);
      }
    }

  }
}

/*
 * Turns direction gestures into speech and vibration for the explorer. A focus gesture names the
 * street found near that compass direction. A select gesture moves to the nearest intersection in
 * that direction. The center, or a graph that is not ready yet, falls back to announcing the
 * current intersection. Both paths read the explorer's directionMap, so initDirections must have
 * run first.
 */
package com.google.googlenav.intersectionexplorer;

import com.google.googlenav.StringResources;

import mapdata.LabelFeature;
import util.StringUtil;

class GestureHandler implements DirectionListener {

  final IntersectionExplorer explorer;

  GestureHandler(IntersectionExplorer creatingExplorer) {
    explorer = creatingExplorer;
  }

  @Override
  public void onDirectionFocused(IntersectionDirection id) {
    // Edge gestures have no compass angle in directionMap, so they are ignored here.
    if (id == id.EDGELEFT || id == id.EDGERIGHT) {
      return;
    }

    LabelFeature lf = null;

    if (id != id.CENTER && explorer.intersectionTracker.isReady()) {
      // Passes the direction's angle, for example π/2 for RIGHT (east), and π/8 (22.5°) as the
      // second argument.
      lf = explorer.intersectionTracker.findNearestPoint(
                      ((DirectionInfo) explorer.directionMap.get(id)).angle,
                      Math.PI / 8);

      if (lf == null) {
        String spokenText = ((DirectionInfo) explorer.directionMap.get(id)).name;
        explorer.speak(spokenText);
      } else {
        String streetName;

        // A feature with no names is spoken with the generic unnamed-road string.
        if (lf.getNameCount() == 0) {
          streetName = StringResources.getString(515);
        } else {
          streetName = lf.getName(0);
        }
        String cmd = StringResources.getString(499);
        String spokenText = StringUtil.format(cmd,
                new String[] {
                    ((DirectionInfo) explorer.directionMap.get(id)).name,
                    streetName});

        explorer.speak(spokenText);

        // Priority picks the pulse length: below 48 gives 40 ms, 48–63 gives 60 ms, 64–95 gives 80
        // ms, and 96 or more gives 100 ms. For example, priority 50 gives a 60 ms buzz.
        if (lf.getPriority() < 48) {
          explorer.vibrator.vibrate(
            IntersectionExplorer.pulse40, -1);
        } else if (lf.getPriority() < 64) {
          explorer.vibrator.vibrate(
            IntersectionExplorer.pulse60, -1);
        } else if (lf.getPriority() < 96) {
          explorer.vibrator.vibrate(
            IntersectionExplorer.pulse80, -1);
        } else {
          explorer.vibrator.vibrate(
            IntersectionExplorer.pulse100, -1);
        }
      }
    } else {
      // Reached for the center, or for any direction while the graph is not ready. The
      // intersection is announced with the failure wording and an error pulse.
      explorer.announceIntersection(false);
      explorer.vibrator.vibrate(
        IntersectionExplorer.pulseError, -1);
    }
  }

  @Override
  public void onDirectionSelected(IntersectionDirection id) {
    if (id == id.EDGELEFT || id == id.EDGERIGHT) {
      return;
    }

    if (id != id.CENTER && explorer.intersectionTracker.isReady()) {
      Intersection newNode =
        explorer.intersectionTracker.findNearestNodeAt(
                      ((DirectionInfo) explorer.directionMap.get(id)).angle);
      // No intersection lies in that direction, so a spoken message is given instead of moving.
      if (newNode == null) {
        String spokenText = StringResources.getString(507);
        explorer.speak(spokenText);
      } else {
        explorer.announceDistance(newNode);
      }
    } else {
      explorer.announceIntersection(false);
    }
  }

  @Override
  public void onDirectionBlocked(IntersectionDirection id) {
    // Blocked gestures only buzz; nothing is spoken.
    explorer.vibrator.vibrate(IntersectionExplorer.pulseError, -1);
  }
}

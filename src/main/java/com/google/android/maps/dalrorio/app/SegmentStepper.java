package com.google.android.maps.dalrorio.app;

import mapmodel.GeoPoint;
import map.MapHost;
import geo.StepIterator;

/**
 * Steps through the tiles along a line segment, with a margin on either side
 * of it.
 */
public class SegmentStepper implements StepIterator {
  private MapHost current = null;
  private MapHost limit;
  private final GeoPoint origin;
  private final int zoom;
  private final int offsetX;
  private final int offsetY;
  /**
   * The step taken across the direction of travel while walking one margin strip.
   */
  private final int incX;
  private final int incY;
  private final int stepCount;
  private final double deltaX;
  private final double deltaY;
  private int stepIndex;

  public SegmentStepper(GeoPoint start, GeoPoint end, int zoom, int margin) {
    origin = start;
    this.zoom = zoom;

    // The margin is raised to at least 1.
    if (margin < 1) {
      margin = 1;
    }

    MapHost startHost = MapHost.forPoint(zoom, start.getX(), start.getY(), null);
    MapHost endHost = MapHost.forPoint(zoom, end.getX(), end.getY(), null);

    int deltaEX = end.getX() - start.getX();
    int deltaEY = end.getY() - start.getY();

    // The segment is walked along its major axis, one tile per step. Ties, such as a 45-degree
    // line, count as horizontal.
    if (Math.abs(deltaEY) <= Math.abs(deltaEX)) {
      // iterating horizontally
      offsetX = 0;
      offsetY = margin;
      incX = 0;
      incY = 1;
      // The walk visits stepCount + 1 points, e.g. 4 points for ends three tiles apart.
      stepCount = Math.abs(endHost.getX() - startHost.getX());
    } else {
      // iterating vertically
      offsetX = margin;
      offsetY = 0;
      incX = 1;
      incY = 0;
      stepCount = Math.abs(endHost.getY() - startHost.getY());
    }

    // A segment inside one tile has zero steps. The deltas are zeroed to avoid dividing by zero,
    // so only the start point is visited.
    if (stepCount == 0) {
      deltaX = 0.0;
      deltaY = 0.0;
    } else {
      // Per-step move in point units, e.g. 300 units over 3 steps gives 100 per step.
      deltaX = (double) deltaEX / (double) stepCount;
      deltaY = (double) deltaEY / (double) stepCount;
    }

    stepIndex = 0;
  }

  /**
   * Constructs a segment stepper around a target coordinate and margin.
   *
   * @param target a geoPoint to create the segment stepper around.
   * @param zoom the zoom level to use during the steps.
   * @param margin the size of the stepped margin.
   */
  public static SegmentStepper createAround(GeoPoint target, int zoom,
      int margin) {
    // A horizontal segment 2 * margin long, centered on target.
    GeoPoint start = new GeoPoint(target.getX() - margin, target.getY());
    GeoPoint end = new GeoPoint(target.getX() + margin, target.getY());
    return new SegmentStepper(start, end, zoom, margin);
  }

  /**
   * Returns the tiles of one strip across the line, then moves to the next step point. Returns
   * null once all stepCount + 1 points have been used.
   */
  @Override
  public MapHost next() {
    // if we're currently inside a margin, return the next host in it.
    if (current != null &&
        (current.getX() < limit.getX() || current.getY() < limit.getY())) {
      current = new MapHost(zoom, current.getX() + incX, current.getY() + incY);
      return current;
    }

    // if we've reached the limit, signal termination.
    if (stepIndex > stepCount) {
      return null;
    }

    int cx = (int) (origin.getX() + stepIndex * deltaX);
    int cy = (int) (origin.getY() + stepIndex * deltaY);

    // current and limit are the tiles at the two margin edges of the strip around this step's
    // point.
    current = MapHost.forPoint(zoom, cx - offsetX, cy + offsetY, null);
    limit = MapHost.forPoint(zoom, cx + offsetX - incX, cy - offsetY + incY, null);

    stepIndex++;
    return current;
  }
}

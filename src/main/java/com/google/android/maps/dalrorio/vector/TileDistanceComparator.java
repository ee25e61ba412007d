package com.google.android.maps.dalrorio.vector;

import java.util.Comparator;

import mapmodel.GeoPoint;
import map.MapHost;

/**
 * A comparator that sorts tiles by distance to a given center point.
 */
public class TileDistanceComparator implements Comparator {
  private int centerX;
  private int centerY;

  @Override
  public int compare(Object a, Object b) {
    return compareTiles((MapHost) a, (MapHost) b);
  }

  /**
   * Sets the distance center point, in world coordinate space.
   */
  public void setCenter(GeoPoint point) {
    centerX = point.getX();
    centerY = point.getY();
  }

  /**
   * Compares tiles by distance to the center point registered with {@code setCenter()}.
   * Higher zoom tiles always sort before lower zoom tiles.
   *
   * @param a First tile
   * @param b Second tile
   * @return A negative number if a precedes b
   */
  public int compareTiles(MapHost a, MapHost b) {
    int level1 = a.getZoom();
    int level2 = b.getZoom();

    if (level1 != level2) {
      // Higher levels always sort first, regardless of distance.
      return level2 - level1;
    }

    // Offset to the tile centers
    int tileHalf = 536870912 >> level1;
    int top1 = a.getY() + tileHalf;
    int left1 = a.getX() + tileHalf;
    int top2 = b.getY() + tileHalf;
    int left2 = b.getX() + tileHalf;

    // Manhattan distance from the tile center to the point from setCenter, which must be called
    // before sorting.
    int cost1 = Math.abs(left1 - centerX) + Math.abs(top1 - centerY);
    int cost2 = Math.abs(left2 - centerX) + Math.abs(top2 - centerY);

    return cost1 - cost2;
  }
}

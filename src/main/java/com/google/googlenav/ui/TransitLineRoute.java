/*
 * Describes a stretch of a transit route as a line for OverlayRenderer, whose points are the
 * locations of the stops picked through stopIndexes between fromIndex and toIndex. It has a single
 * part, is always enabled and is not clickable, so the renderer draws it as one polyline; its
 * width at a zoom comes from MultiChoiceCallback.
 */
package com.google.googlenav.ui;

import com.google.googlenav.PointIndex;
import com.google.googlenav.Stop;
import geo.GeoPoint;
import geo.ZoomLevel;
import geometry.Bounds;

public class TransitLineRoute implements LineRecord {
   private Stop[] stops;
   private PointIndex stopIndexes;
   private int fromIndex;
   private int toIndex;
   private int priority = 0;
   private int lineWidth;

   public TransitLineRoute(Stop[] stops, int fromIndex, int toIndex, PointIndex stopIndexes, int lineWidth, int priority) {
      this.stops = stops;
      this.stopIndexes = stopIndexes;
      this.fromIndex = fromIndex;
      this.toIndex = toIndex;
      this.lineWidth = lineWidth;
      this.priority = priority;
   }

   @Override
   public int getLineId() {
      // The priority given to the constructor doubles as the line id that OverlayRenderer passes
      // to beginLine.
      return this.priority;
   }

   public static int toInt(boolean value) {
      return value?1:0;
   }

   @Override
   public GeoPoint[] getSegments() {
      // Covers positions from fromIndex up to but excluding toIndex, e.g. 2 and 5 give three
      // points; a toIndex below fromIndex makes a negative array size and throws.
      GeoPoint[] points = new GeoPoint[this.toIndex - this.fromIndex];

      for(int i = 0; i < points.length; ++i) {
         points[i] = this.stops[this.stopIndexes.indexAt(this.fromIndex + i)].getLocation();
      }

      return points;
   }

   @Override
   public GeoPoint[][] getSubSegments() {
      // Null makes the renderer treat the route as a single part.
      return (GeoPoint[][])null;
   }

   @Override
   public int getPixelSize(ZoomLevel zoom) {
      return MultiChoiceCallback.getLineWidth(zoom);
   }

   @Override
   public int getMaxWidth() {
      return this.lineWidth;
   }

   @Override
   public int getIndex() {
      return -1;
   }

   @Override
   public Bounds getIcon() {
      return null;
   }

   @Override
   public int getHashCode() {
      // The class does not override hashCode, so this comes from Object and depends on the
      // object's identity, not on its stops.
      return this.hashCode();
   }

   @Override
   public String getName() {
      return "transit line route";
   }

   public boolean isVisible() {
      return true;
   }

   @Override
   public boolean isEnabled() {
      return this.isVisible();
   }

   @Override
   public boolean isClickable() {
      return false;
   }
}

package com.google.googlenav.ui;

import directions.DirectionsRoute;
import geo.GeoPoint;
import geo.ZoomLevel;
import geometry.Bounds;

/**
 * A stretch of a route that the directions layer lays over the map as a line: the legs from start
 * to end, or the whole route.
 */
public class RouteElement implements LineRecord {
   private final DirectionsRoute route;
   private final int start;
   /** -1 for the whole route. */
   private final int end;
   private int kind;
   /** The directions layer's route colour until setStyle gives another. */
   private int style = 0xA80F0F0F;

   public RouteElement(DirectionsRoute route, int start, int end) {
      this.route = route;
      this.start = start;
      this.end = end;
   }

   public RouteElement(DirectionsRoute route) {
      this(route, 0, -1);
   }

   /**
    * The kind goes to the renderer as the line id, as TransitLineRoute's priority does.
    */
   public void setKind(int kind) {
      this.kind = kind;
   }

   /**
    * The line colour, as ARGB.
    */
   public void setStyle(int style) {
      this.style = style;
   }

   @Override
   public int getLineId() {
      return this.kind;
   }

   @Override
   public GeoPoint[] getSegments() {
      return this.end < 0 ? this.route.getPoints() : this.route.getPolyline(this.start, this.end);
   }

   @Override
   public GeoPoint[][] getSubSegments() {
      // One part only.
      return (GeoPoint[][])null;
   }

   @Override
   public int getPixelSize(ZoomLevel zoom) {
      return MultiChoiceCallback.getLineWidth(zoom);
   }

   @Override
   public int getMaxWidth() {
      return this.style;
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
      int hash = 31 * this.hashCode() + this.style;
      hash = 31 * hash + this.kind;
      return 31 * hash + System.identityHashCode(this.route.getPoints());
   }

   @Override
   public String getName() {
      return "route element";
   }

   /** A route whose points are not in yet lays no line. */
   @Override
   public boolean isEnabled() {
      return this.route.getPoints() != null;
   }

   @Override
   public boolean isClickable() {
      return false;
   }
}

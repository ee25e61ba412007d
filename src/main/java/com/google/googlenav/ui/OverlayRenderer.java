/*
 * Projects map overlays (point items and line labels) to pixels for a given zoom and draws the
 * visible ones onto an OverlayCanvas. ensureProjected turns each label's parts into packed x/y
 * longs, dropping points within 2 pixels on both axes of the last kept one, and caches them in
 * cachedPoints until the zoom object changes; drawOverlays and getPoints both call it first.
 * Drawing subtracts the view offset, skips geometry wholly beyond one view edge by outcodes, and
 * clips line ends to a ±4000 pixel box. Clickable labels are drawn as one multi-polygon, others as
 * polylines per part.
 */
package com.google.googlenav.ui;

import geo.GeoPoint;
import geo.ZoomLevel;

public class OverlayRenderer {
   /**
    * Non-empty and null-free, as the constructor checks; indexes line up with cachedPoints.
    */
   private final OverlayItem[] overlays;
   /**
    * Zoom the cache was last built for, compared by reference; it is set only while projecting a
    * label part.
    */
   private ZoomLevel projection;
   /**
    * Per overlay, per part, the projected points packed by packPoint; entries for overlays that
    * are not labels stay null.
    */
   private long[][][] cachedPoints;

   public OverlayRenderer(OverlayItem[] overlays) {
      // A null array, an empty array or any null element throws IllegalArgumentException.
      if(overlays != null && overlays.length != 0) {
         for(int i = 0; i < overlays.length; ++i) {
            if(overlays[i] == null) {
               throw new IllegalArgumentException();
            }
         }

         this.overlays = overlays;
         this.projection = null;
      } else {
         throw new IllegalArgumentException();
      }
   }

   /**
    * Combines hash codes in order as hash*29 + code, e.g. codes 1 and 2 give 31, but returns 0 as
    * soon as one overlay is disabled; drawOverlays draws nothing whenever this is 0.
    */
   public int getStateHash() {
      int hash = 0;

      for(int i = 0; i < this.overlays.length; ++i) {
         if(!this.overlays[i].isEnabled()) {
            return 0;
         }

         hash = hash * 29 + this.overlays[i].getHashCode();
      }

      return hash;
   }

   public int getItemCount() {
      return this.overlays.length;
   }

   /**
    * Projects if needed, finds item by reference and returns only its first part, or null when the
    * item is absent or not a label.
    */
   public long[] getPoints(OverlayItem item, ZoomLevel zoom) {
      this.ensureProjected(zoom);

      for(int i = 0; i < this.overlays.length; ++i) {
         if(this.overlays[i] == item) {
            return this.cachedPoints[i] == null?null:this.cachedPoints[i][0];
         }
      }

      return null;
   }

   private void ensureProjected(ZoomLevel zoom) {
      // An equal but distinct ZoomLevel object still rebuilds the whole cache.
      if(zoom != this.projection) {
         this.cachedPoints = new long[this.overlays.length][][];

         for(int i = 0; i < this.overlays.length; ++i) {
            if(this.overlays[i] instanceof BaseLabel) {
               BaseLabel label = (BaseLabel)this.overlays[i];
               int partCount = countParts(label);
               this.cachedPoints[i] = new long[partCount][];
               GeoPoint[][] parts = getParts(label);

               for(int part = 0; part < partCount; ++part) {
                  GeoPoint[] points = parts[part];
                  long[] packed = new long[points.length];
                  // The first point is always kept; count is how many slots of packed are filled.
                  int count = 1;
                  this.projection = zoom;
                  packed[0] = packPoint(points[0].getX(this.projection), points[0].getY(this.projection));

                  // Example: x values 0, 1, 5 on one row keep 0 and 5, because 1 is within 2
                  // pixels of 0 and is not the last point.
                  for(int p = 1; p < points.length; ++p) {
                     int x = points[p].getX(this.projection);
                     int y = points[p].getY(this.projection);
                     // Skip points within 2 pixels of the last kept one, but always keep the last point.
                     if(Math.abs(x - unpackX(packed[count - 1])) > 2 || Math.abs(y - unpackY(packed[count - 1])) > 2 || p == points.length - 1) {
                        packed[count] = packPoint(x, y);
                        ++count;
                     }
                  }

                  // Trims to the kept points so the drawing loops can rely on the array length.
                  this.cachedPoints[i][part] = new long[count];
                  System.arraycopy(packed, 0, this.cachedPoints[i][part], 0, count);
               }
            }
         }
      }

   }

   // Cohen-Sutherland style outcode against the rectangle (0, 0, width, height).
   private static int computeOutcode(int width, int height, int x, int y) {
      // Bits are 8 left, 4 right, 2 above, 1 below; points on an edge count as inside. Example:
      // width 100, height 50 and point (-5, 60) give 8|1 = 9.
      int code = 0;
      if(x < 0) {
         code |= 8;
      } else if(x > width) {
         code |= 4;
      }

      if(y < 0) {
         code |= 2;
      } else if(y > height) {
         code |= 1;
      }

      return code;
   }

   public void drawOverlays(OverlayCanvas canvas, int offsetX, int offsetY, int width, int height, ZoomLevel zoom) {
      if(this.getStateHash() != 0) {
         this.ensureProjected(zoom);

         for(int i = 0; i < this.overlays.length; ++i) {
            // Any overlay that is not a PointOverlayItem is cast to BaseLabel and drawn from its
            // cached parts.
            if(this.overlays[i] instanceof PointOverlayItem) {
               this.drawPoint(canvas, offsetX, offsetY, width, height, (PointOverlayItem)this.overlays[i], zoom);
            } else {
               BaseLabel label = (BaseLabel)this.overlays[i];
               // Clickable labels go to drawMultiPolyline as a single multi-polygon; others draw
               // each part as a separate polyline.
               if(this.overlays[i].isClickable()) {
                  this.drawMultiPolyline(canvas, offsetX, offsetY, width, height, this.cachedPoints[i], label, zoom);
               } else {
                  for(int part = 0; part < this.cachedPoints[i].length; ++part) {
                     this.drawPolyline(canvas, offsetX, offsetY, width, height, this.cachedPoints[i][part], label, zoom);
                  }
               }
            }
         }

      }
   }

   private void drawPoint(OverlayCanvas canvas, int offsetX, int offsetY, int width, int height, PointOverlayItem item, ZoomLevel zoom) {
      // Items whose max width and index are both -1 are not drawn.
      if(item.getMaxWidth() != -1 || item.getIndex() != -1) {
         GeoPoint location = item.getLocation();
         int pixelWidth = zoom.toPixels(item.getWidth());
         int pixelHeight = zoom.toPixels(item.getHeight());
         int x = location.getX(zoom) - offsetX;
         int y = location.getY(zoom) - offsetY;
         int topLeftCode = computeOutcode(width, height, x - pixelWidth / 2, y - pixelHeight / 2);
         int bottomRightCode = computeOutcode(width, height, x + pixelWidth / 2, y + pixelHeight / 2);
         // Drawn unless both corners of the bounding box lie beyond the same edge, e.g. both left
         // of the view.
         if((topLeftCode & bottomRightCode) == 0) {
            canvas.drawOval(x, y, pixelWidth, pixelHeight, item.getPixelSize(zoom), item.getMaxWidth(), item.getIndex());
         }

      }
   }

   /**
    * Walks consecutive point pairs, skips segments whose ends lie beyond the same view edge, and
    * clips ends outside ±4000 before passing them to addLine; points must hold at least one entry.
    */
   private void drawPolyline(OverlayCanvas canvas, int offsetX, int offsetY, int width, int height, long[] points, BaseLabel label, ZoomLevel zoom) {
      int[] current = new int[2];
      int[] previous = new int[2];
      int[] clipped = new int[2];
      previous[0] = unpackX(points[0]) - offsetX;
      previous[1] = unpackY(points[0]) - offsetY;
      int previousCode = computeOutcode(width, height, previous[0], previous[1]);
      boolean startNew = true;
      boolean started = false;

      for(int i = 1; i < points.length; ++i) {
         current[0] = unpackX(points[i]) - offsetX;
         current[1] = unpackY(points[i]) - offsetY;
         int code = computeOutcode(width, height, current[0], current[1]);
         if((previousCode & code) == 0) {
            if(!started) {
               // beginLine is deferred until a segment is drawn, so endLine is called only for
               // lines that were started.
               canvas.beginLine(label.getMaxWidth(), label.getPixelSize(zoom), label.getLineId());
               started = true;
            }

            // The clipped end goes into clipped, so current keeps the unclipped point as the start
            // of the next segment.
            boolean inside = isInside(current);
            if(!inside) {
               clipSegment(current[0], current[1], previous[0], previous[1], clipped);
            }

            if(!isInside(previous)) {
               // previous is clipped in place; it is overwritten with current after this step
               // anyway.
               clipSegment(previous[0], previous[1], current[0], current[1], previous);
            }

            if(inside) {
               canvas.addLine(current, previous, startNew);
            } else {
               canvas.addLine(clipped, previous, startNew);
            }

            // After a segment whose end was clipped, or after a skipped segment, the next addLine
            // starts a new run instead of continuing.
            startNew = !inside;
         } else {
            startNew = true;
         }

         previous[0] = current[0];
         previous[1] = current[1];
         previousCode = code;
      }

      if(started) {
         canvas.endLine();
      }

   }

   /**
    * Tests visibility only on the first part; the remaining parts are projected only once it
    * passes.
    */
   private void drawMultiPolyline(OverlayCanvas canvas, int offsetX, int offsetY, int width, int height, long[][] points, BaseLabel label, ZoomLevel zoom) {
      int partCount = countParts(label);
      long[][] projected = new long[partCount][];
      projected[0] = projectPoints(offsetX, offsetY, points[0]);
      int combinedCode = computeOutcode(width, height, unpackX(projected[0][0]), unpackY(projected[0][0]));
      int previousCode = combinedCode;
      boolean visible = false;

      // Visible if a segment may cross the view, or if the outline surrounds it on all sides.
      for(int i = 1; i < projected[0].length; ++i) {
         int code = computeOutcode(width, height, unpackX(projected[0][i]), unpackY(projected[0][i]));
         if((previousCode & code) == 0) {
            visible = true;
            break;
         }

         combinedCode |= code;
         previousCode = code;
      }

      // 15 means the first part's points, up to the loop's stop, lie beyond all four edges, so the
      // view may sit inside the outline.
      if(combinedCode == 15 || visible) {
         for(int part = 1; part < partCount; ++part) {
            projected[part] = projectPoints(offsetX, offsetY, points[part]);
         }

         canvas.drawMultiPolygon(projected, label.getMaxWidth(), label.getPixelSize(zoom), label.getIndex());
      }

   }

   // Moves (x, y) along the line towards (otherX, otherY) until both coordinates lie within +-4000.
   static void clipSegment(int x, int y, int otherX, int otherY, int[] result) {
      // Example: (5000, 1000) toward (0, 0) sets x to 4000 and y to 0 + 1000*4000/5000 = 800; the
      // products use long so they cannot overflow int.
      int dx = x - otherX;
      int dy = y - otherY;
      if(x > 4000 || x < -4000) {
         x = x > 0?4000:-4000;
         y = otherY + (int)(((long)dy * (long)(x - otherX)) / (long)dx);
      }

      if(y > 4000 || y < -4000) {
         // The sign test is on otherY + dy, which equals the y passed in.
         y = otherY + dy > 0?4000:-4000;
         x = otherX + (int)(((long)dx * (long)(y - otherY)) / (long)dy);
      }

      result[0] = x;
      result[1] = y;
   }

   /**
    * Inclusive box of ±4000 on both axes, the same limit clipSegment clamps to.
    */
   protected static boolean isInside(int[] point) {
      return point[0] <= 4000 && point[0] >= -4000 && point[1] <= 4000 && point[1] >= -4000;
   }

   /**
    * Returns a new array; the cached input is left unchanged.
    */
   private static long[] projectPoints(int offsetX, int offsetY, long[] points) {
      long[] result = new long[points.length];

      for(int i = 0; i < points.length; ++i) {
         result[i] = packPoint(unpackX(points[i]) - offsetX, unpackY(points[i]) - offsetY);
      }

      return result;
   }

   private static int countParts(BaseLabel label) {
      // The main segments plus one part per sub-segment array; null sub-segments means a single
      // part.
      return label.getSubSegments() == null?1:label.getSubSegments().length + 1;
   }

   private static GeoPoint[][] getParts(BaseLabel label) {
      if(label.getSubSegments() == null) {
         return new GeoPoint[][]{label.getSegments()};
      } else {
         GeoPoint[][] parts = new GeoPoint[countParts(label)][];
         parts[0] = label.getSegments();

         for(int i = 1; i < parts.length; ++i) {
            parts[i] = label.getSubSegments()[i - 1];
         }

         return parts;
      }
   }

   // Packs x into the high and y into the low 32 bits.
   public static long packPoint(int x, int y) {
      // y is masked to its low 32 bits so a negative y does not borrow from x. Example:
      // packPoint(1, -1) is 0x00000001FFFFFFFF, which unpacks to 1 and -1.
      return ((long)x << 32) + ((long)y << 32 >>> 32);
   }

   public static int unpackX(long packed) {
      // The arithmetic shift keeps the sign of x.
      return (int)(packed >> 32);
   }

   public static int unpackY(long packed) {
      return (int)(4294967295L & packed);
   }
}

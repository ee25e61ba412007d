/*
 * Draws a map scale bar near the lower left of the screen, with an imperial tick above the line
 * and a metric tick below it. updateScale measures the ground distance spanned by the maximum bar
 * width at the bar's origin, picks the largest metric and imperial steps not above it, and turns
 * each back into a pixel width and a formatted label. draw paints from those fields, so nothing
 * appears until updateScale has set a width. The shared instance comes from ScaleBarHolder.
 */
package com.google.googlenav.ui;

import android.graphics.Point;

import com.google.googlenav.PaintFactory;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.util.DistanceSteps;
import geo.GeoPoint;
import geo.LayerServices;

public class ScaleBar {
   /**
    * Text paints; the inverted flag swaps which one draws the outline and which draws the text on
    * top.
    */
   private static final graphics.FontPaint outlinePaint;
   private static final graphics.FontPaint fillPaint;
   private int pad = 0;
   private int barHeight = 0;
   private int maxBarWidth = 0;
   private int lineWidth = 0;
   private int halfBarHeight = 0;
   private int halfLineWidth = 0;
   /**
    * Pixel lengths of the chosen metric and imperial steps; 0 when no step was chosen.
    */
   private int metricTextWidth = 0;
   private int imperialTextWidth = 0;
   private String metricLabel = "";
   private String imperialLabel = "";
   /**
    * Reused output point for layer.toScreen.
    */
   private final Point labelPoint = new Point();
   private AppState mapView;
   private int originX = 0;
   private int originY = 0;

   public static ScaleBar getInstance() {
      return ScaleBarHolder.instance;
   }

   /**
    * Sizes are given in density-independent pixels and converted once here.
    */
   ScaleBar() {
      this.mapView = AppState.getInstance();
      this.pad = Config.getInstance().dipToPixels(4);
      this.barHeight = Config.getInstance().dipToPixels(24);
      this.maxBarWidth = Config.getInstance().dipToPixels(120);
      this.lineWidth = Config.getInstance().dipToPixels(2);
      this.halfBarHeight = this.barHeight / 2;
      this.halfLineWidth = this.lineWidth / 2;
      this.updateOrigin(false);
   }

   private void updateOrigin(boolean raised) {
      this.originX = this.pad * 2;
      // The bar reaches halfBarHeight below the origin, so its bottom edge sits 2*pad above the
      // screen bottom; raised lifts it a further 40 dip.
      this.originY = this.mapView.getScreenHeight() - this.pad * 2 - this.halfBarHeight;
      if(raised) {
         this.originY -= Config.getInstance().dipToPixels(40);
      }

   }

   public void updateScale(LayerServices layer, boolean raised) {
      if(layer != null) {
         this.updateOrigin(raised);
         GeoPoint origin = layer.fromScreen(this.originX, this.originY);
         GeoPoint end = layer.fromScreen(this.originX + this.maxBarWidth, this.originY);
         // Straight-line distance across the full bar width from distanceSquared; 3.2808399 is
         // feet per meter.
         double meters = Math.sqrt(origin.distanceSquared(end));
         double feet = meters * 3.2808399D;
         this.metricTextWidth = 0;
         this.metricLabel = "";

         // Use the largest metric step that fits into the bar.
         for(int step = DistanceSteps.metricSteps.length - 1; step >= 0; --step) {
            double remainder = meters - DistanceSteps.metricSteps[step];
            // Steps are scanned from the end, so if they ascend the first hit is the largest not
            // above the distance; when none fits, the label stays empty and the width 0.
            if(remainder >= 0.0D) {
               int stepMeters = DistanceSteps.metricSteps[step];
               // Below 1000 the step is shown in meters, otherwise in whole kilometers by integer
               // division, e.g. 2000 shows as 2.
               if(stepMeters < 1000) {
                  this.metricLabel = util.StringUtil.format(StringResources.getString(252), new String[]{String.valueOf(stepMeters)});
               } else {
                  this.metricLabel = util.StringUtil.format(StringResources.getString(251), new String[]{String.valueOf(stepMeters / 1000)});
               }

               // The pixel width comes from projecting origin.offset(0, step) back to the screen,
               // not from scaling maxBarWidth.
               layer.toScreen(origin.offset(0, stepMeters), this.labelPoint);
               this.metricTextWidth = this.labelPoint.x - this.originX;
               break;
            }
         }

         this.imperialTextWidth = 0;
         this.imperialLabel = "";

         // Use the largest imperial step that fits into the bar.
         for(int step = DistanceSteps.imperialSteps.length - 1; step >= 0; --step) {
            double remainder = feet - DistanceSteps.imperialSteps[step];
            if(remainder >= 0.0D) {
               int stepFeet = DistanceSteps.imperialSteps[step];
               // 5280 feet make a mile: below it the label is in feet, otherwise in whole miles,
               // e.g. 10560 shows as 2.
               if(stepFeet < 5280) {
                  this.imperialLabel = util.StringUtil.format(StringResources.getString(250), new String[]{String.valueOf(stepFeet)});
               } else {
                  this.imperialLabel = util.StringUtil.format(StringResources.getString(253), new String[]{String.valueOf(stepFeet / 5280)});
               }

               // The feet step is converted back to meters and truncated to int for the offset.
               layer.toScreen(origin.offset(0, (new Double(stepFeet / 3.2808399D)).intValue()), this.labelPoint);
               this.imperialTextWidth = this.labelPoint.x - this.originX;
               break;
            }
         }
      } else {
         // With no layer both labels and widths are cleared, so draw paints nothing.
         this.imperialTextWidth = 0;
         this.metricTextWidth = 0;
         this.imperialLabel = "";
         this.metricLabel = "";
      }

   }

   public void draw(graphics.DrawingCanvas canvas, boolean inverted) {
      if(this.metricTextWidth != 0 || this.imperialTextWidth != 0) {
         // The horizontal line spans the longer step plus one line width, so it reaches the outer
         // edge of the farther tick.
         int maxWidth = Math.max(this.metricTextWidth, this.imperialTextWidth);
         int barWidth = maxWidth + this.lineWidth;
         // Each shape is first filled one pixel larger on every side with color -1, then at its
         // exact size with -16777216, leaving a one-pixel border.
         canvas.setColor(-1);
         canvas.fillRect(this.originX - 1, this.originY - this.halfBarHeight - 1, this.lineWidth + 2, this.barHeight + 2);
         canvas.fillRect(this.originX - 1, this.originY - this.halfLineWidth - 1, barWidth + 2, this.lineWidth + 2);
         // The imperial tick rises from the line and the metric tick hangs below it, each half the
         // bar height.
         canvas.fillRect(this.originX + this.imperialTextWidth - 1, this.originY - this.halfBarHeight - 1, this.lineWidth + 2, this.halfBarHeight + 1);
         canvas.fillRect(this.originX + this.metricTextWidth - 1, this.originY, this.lineWidth + 2, this.halfBarHeight + 1);
         canvas.setColor(-16777216);
         canvas.fillRect(this.originX, this.originY - this.halfBarHeight, this.lineWidth, this.barHeight);
         canvas.fillRect(this.originX, this.originY - this.halfLineWidth, barWidth, this.lineWidth);
         canvas.fillRect(this.originX + this.imperialTextWidth, this.originY - this.halfBarHeight, this.lineWidth, this.halfBarHeight);
         canvas.fillRect(this.originX + this.metricTextWidth, this.originY, this.lineWidth, this.halfBarHeight);
         // The imperial label sits above the line and the metric label below it.
         drawOutlinedText(canvas, this.imperialLabel, inverted, this.originX + this.lineWidth + this.pad, this.originY - outlinePaint.getHeight() - this.pad / 2);
         drawOutlinedText(canvas, this.metricLabel, inverted, this.originX + this.lineWidth + this.pad, this.originY + this.pad / 2);
      }

   }

   // Draws the text four times shifted by one pixel as an outline, then once on top.
   private static void drawOutlinedText(graphics.DrawingCanvas canvas, String text, boolean inverted, int x, int y) {
      canvas.setPaint(inverted?outlinePaint:fillPaint);
      canvas.drawString(text, x - 1, y);
      canvas.drawString(text, x + 1, y);
      canvas.drawString(text, x, y - 1);
      canvas.drawString(text, x, y + 1);
      // inverted swaps the two paints between the outline pass and the top pass.
      canvas.setPaint(inverted?fillPaint:outlinePaint);
      canvas.drawString(text, x, y);
   }

   static {
      // The two paints differ only in their color argument.
      outlinePaint = PaintFactory.createOptions(1, true, -16777216);
      fillPaint = PaintFactory.createOptions(1, true, -1);
   }
}

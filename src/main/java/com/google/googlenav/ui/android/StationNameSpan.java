/*
 * Replaces a span's text with a drawn transit chip and its label. A route without text becomes a
 * full-width chip with its truncated name inside, and a white route becomes an outlined black chip
 * of that width. Any other route gets a small square chip at one edge, followed by its name.
 * getSize mirrors draw's layout so the reserved width matches what is painted, and both use
 * TransitStationView's shared scratch rectangles.
 */
package com.google.googlenav.ui.android;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.LineHeightSpan;
import android.text.style.ReplacementSpan;

import com.google.googlenav.StringResources;
import com.google.googlenav.TransitRoute;

import util.StringUtil;

/**
 * A span that draws a colored (or outlined black) chip for a transit station, with its name.
 */
public class StationNameSpan extends ReplacementSpan implements LineHeightSpan {
  private final TransitRoute station;
  private final boolean alignRight;
  private final int chipWidth;
  private final String formattedName;
  private final String name;
  private final boolean iconOnly;
  private final boolean colorless;
  
  /**
   * Filled on the first draw and reused afterwards, even if the paint later changes.
   */
  private String truncatedText = null;
  private int measuredWidth;
  
  public StationNameSpan(TransitRoute station, boolean alignRight, int width) {
    this.station = station;
    this.alignRight = alignRight;
    this.chipWidth = width;
    this.name = station.getName();
    // Used only as the label of a text-less route; the station name fills the resource string's
    // slot.
    this.formattedName = StringUtil.format(
        StringResources.getString(1283),
        new String[] {name});
    this.iconOnly = !station.hasText();
    this.colorless = station.getColor() == Color.WHITE;
  }
  
  @Override
  public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight,
      Paint.FontMetricsInt fm) {
    // Leave height as is.
  }

  private void drawChip(Canvas canvas, float x, int top, int y, int bottom, Paint paint) {
    Paint.Style style = paint.getStyle();
    if (colorless) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(Color.BLACK);
    } else {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(station.getColor());
    }
    // Centers a chip emptyWidth tall within the line: for top 0, bottom 39 and emptyWidth 18,
    // vMargin is 11 and the chip runs from 11 to 28.
    int vMargin = (bottom- top + 1 - TransitStationView.emptyWidth) / 2;

    if (iconOnly || colorless) {
      TransitStationView.tempRect.set(x, top + vMargin, x + chipWidth, bottom - vMargin);
      canvas.drawRect(TransitStationView.tempRect, paint);
      paint.clearShadowLayer();
      paint.setColor(station.getTextColor());
      if (truncatedText == null) {
        // truncateToWidth leaves the bounds of the returned text in tempBounds, which is why
        // measuredWidth is read straight after.
        truncatedText = TransitStationView.truncateToWidth(paint, name, chipWidth);
        measuredWidth = TransitStationView.tempBounds.width();
      }
      // Centers the text in the chip, shifted one pixel left.
      canvas.drawText(truncatedText, x + (chipWidth - measuredWidth) / 2 - 1, y, paint);
    } else {
      if (alignRight) {
        TransitStationView.tempRect.set(x + chipWidth - TransitStationView.emptyWidth,
            top + vMargin, x + chipWidth, bottom - vMargin);
      } else {
        TransitStationView.tempRect.set(x, top + vMargin,
            x + TransitStationView.emptyWidth, bottom - vMargin);
      }
      canvas.drawRect(TransitStationView.tempRect, paint);
    }
    // Only the style is restored here; draw restores the color.
    paint.setStyle(style);
  }
  
  private void drawLabel(Canvas canvas, float x, int top, int y, int bottom, Paint paint) {
    paint.setColor(Color.BLACK);
    // A left-aligned text-less route gets no label, which matches getSize reserving only the chip.
    if (iconOnly) {
      if (alignRight) {
        canvas.drawText(formattedName, x + chipWidth + TransitStationView.spacing, y, paint);
      }
    } else {
      paint.getTextBounds(name, 0, name.length(), TransitStationView.tempBounds);
      // The label starts past the whole chip column when the chip spans that column or the square
      // sits at its right end.
      int hMargin = alignRight || colorless ? chipWidth : TransitStationView.emptyWidth;
      canvas.drawText(name, x + hMargin + TransitStationView.spacing, y, paint);
    }
  }

  /**
   * Draws the chip and the label of the span.
   */
  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
      int bottom, Paint paint) {
    int color = paint.getColor();
    paint.getStyle();
    
    drawChip(canvas, x, top, y, bottom, paint);
    drawLabel(canvas, x, top, y, bottom, paint);
    
    paint.setColor(color);
  }
  
  /**
   * Gets the width of the span.
   */
  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end,
      Paint.FontMetricsInt fm) {
    if (iconOnly && !alignRight) {
      return chipWidth;
    }
    String name = iconOnly ? formattedName : this.name;
    paint.getTextBounds(name, 0, name.length(), TransitStationView.tempBounds);
    
    // For example, with chipWidth 60, spacing 5 and a 40-pixel text, an aligned-right span is 105
    // pixels wide.
    int hMargin = alignRight || colorless ? chipWidth : TransitStationView.emptyWidth;
    int width = TransitStationView.spacing
        + hMargin + TransitStationView.tempBounds.width();
    return width;
  }
}

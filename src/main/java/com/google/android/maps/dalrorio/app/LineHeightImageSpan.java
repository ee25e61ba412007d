/*
 * Inline text span that draws a drawable in place of its characters, sized either from the font
 * size or to a fixed pixel size. getSize and draw both call updateMetrics, which recomputes the
 * image box and vertical extents only when the paint's text size or horizontal scale changes.
 * getSize then reports those extents through the font metrics, and chooseHeight widens the line to
 * fit them, with the image centred on the font's ascent-to-descent band.
 */
package com.google.android.maps.dalrorio.app;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.LineHeightSpan;
import android.text.style.ReplacementSpan;

public class LineHeightImageSpan extends ReplacementSpan implements LineHeightSpan {

  private final Drawable drawable;

  /**
   * A positive ratio derives the size from the text size; -1 marks the fixed-size constructor,
   * whose drawWidth and drawHeight are never recomputed.
   */
  private final float heightRatio;
  private int drawHeight;
  private int drawWidth;
  /**
   * Offsets from the text baseline: baseline is the image bottom, imageTop its top, and clipTop
   * and clipBottom add the font's extra top and bottom padding.
   */
  private int baseline;
  private int imageTop;
  private int clipTop, clipBottom;

  private float cachedTextSize;
  private float cachedTextScaleX;

  /**
   * @param drawable  the {@code Drawable} to display.
   * @param heightRatio   the image height as a multiple of the font size.
   */
  public LineHeightImageSpan(Drawable drawable, float heightRatio) {
    if (drawable instanceof BitmapDrawable) {
      drawable.setFilterBitmap(true);
    }
    this.drawable = drawable;
    this.heightRatio = heightRatio;
  }

  /**
   * Creates a new LineHeightImageSpan that guarantees the image draws as a
   * specific pixel size regardless of font size.
   */
  public LineHeightImageSpan(Drawable drawable, float naturalWidth, float naturalHeight) {
    if (drawable instanceof BitmapDrawable) {
      drawable.setFilterBitmap(true);
    }
    this.drawable = drawable;
    this.heightRatio = -1;
    this.drawWidth = (int) Math.ceil(naturalWidth);
    this.drawHeight = (int) Math.ceil(naturalHeight);
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end,
                     Paint.FontMetricsInt fm) {
    updateMetrics(paint);

    if (fm != null) {
      fm.ascent = imageTop;
      fm.descent = baseline;
      fm.top = clipTop;
      fm.bottom = clipBottom;
    }

    return drawWidth;
  }

  @Override
  public void chooseHeight(CharSequence text, int start, int end, int istartv,
                           int v, Paint.FontMetricsInt fm) {
    // Only enlarges the line's metrics, so taller text on the same line keeps its room.
    if (fm.ascent > imageTop) {
      fm.ascent = imageTop;
    }
    if (fm.descent < baseline) {
      fm.descent = baseline;
    }

    if (fm.top > clipTop) {
      fm.top = clipTop;
    }
    if (fm.bottom < clipBottom) {
      fm.bottom = clipBottom;
    }
  }

  private void updateMetrics(Paint paint) {
    if (paint.getTextSize() != cachedTextSize || paint.getTextScaleX() != cachedTextScaleX) {
      cachedTextSize = paint.getTextSize();
      cachedTextScaleX = paint.getTextScaleX();
      if (heightRatio > 0) {
        // With text size 20, ratio 1.5, a 40x20 intrinsic drawable and scaleX 1, this gives height
        // 30 and width ceil(30*40/20)=60.
        drawHeight = (int) Math.ceil(cachedTextSize * heightRatio);
        drawWidth = (int) Math.ceil((float) drawHeight * drawable.getIntrinsicWidth()
            / drawable.getIntrinsicHeight() * cachedTextScaleX);
      }

      Paint.FontMetricsInt fm = paint.getFontMetricsInt();

      // Centres the image on the font band: with ascent -16, descent 4 and height 30, baseline is
      // 9 and imageTop is -21.
      baseline = (fm.descent + fm.ascent + drawHeight) / 2;
      imageTop = baseline - drawHeight;
      clipTop = imageTop + fm.top - fm.ascent;
      clipBottom = baseline + fm.bottom - fm.descent;
    }
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end,
                   float x, int top, int y, int bottom, Paint paint) {
    canvas.save();

    updateMetrics(paint);

    drawable.setBounds(0, 0, drawWidth, drawHeight);
    // Moves to the image top measured from baseline y, so the bounds set above can start at the
    // origin.
    canvas.translate(x, y + imageTop);
    drawable.draw(canvas);

    canvas.restore();
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof LineHeightImageSpan)) {
      return false;
    }

    LineHeightImageSpan other = (LineHeightImageSpan) obj;
    return other.drawable.equals(this.drawable) &&
        (other.heightRatio == (this.heightRatio));
  }

  @Override
  public int hashCode() {
    return 31 * drawable.hashCode() + Float.floatToIntBits(heightRatio);
  }

}

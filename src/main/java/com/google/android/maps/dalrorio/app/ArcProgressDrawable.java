package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;

/*
 * Draws a donut progress indicator. The indicator is an arc which grows as
 * the level increases.
 */
public class ArcProgressDrawable extends LoadingIndicatorDrawable {

  /**
   * level runs from 0 to 1, mapped from the Drawable level range of 0 to 10000.
   */
  private Paint paint;
  private float level;
  private RectF arcBounds;
  private float borderWidth;
  private float inset;

  public ArcProgressDrawable(Context context) {
    super();
    paint = new Paint();

    Resources res = context.getResources();
    float density = res.getDisplayMetrics().density;

    borderWidth = res.getDimension(2131427559);
    float strokeWidth = 4.0f * density;
    // The stroke is centered on the arc path, so a half-stroke inset keeps it inside the border.
    inset = 0.5f * strokeWidth;

    paint.setAntiAlias(true);
    paint.setColor(0xff1d5b25);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);

    // Bounds start empty, but arcBounds is set so draw never sees null.
    updateArcBounds(getBounds()); 
  }

  @Override protected void onBoundsChange(Rect bounds) {
    updateArcBounds(bounds);
    super.onBoundsChange(bounds);
  }

  /**
   * Both insets use the width alone. For example, width 100, borderWidth 60 and density 2 give a
   * stroke of 8, an inset of 20 + 4 = 24 per side, and a 52-wide arc box.
   */
  private void updateArcBounds(Rect bounds) {
    // Inset equally on all sides, based on the width left around borderWidth plus half
    // the stroke width.
    float insetRight = (bounds.width() - borderWidth) * 0.5f;
    arcBounds = new RectF(bounds);
    arcBounds.inset(insetRight + inset, insetRight + inset);
  }

  @Override public void draw(Canvas canvas) {
    // Fill with fully transparent white.
    canvas.drawColor(0xffffff);

    // Start drawing the "pie slice" starting at the 12 o'clock position.
    final float startAngle = 270f;

    // The region covered by the pie slice is determined by the level attribute.
    final float sweepAngle = 360f * level;

    // Draw the outlined arc with paint's settings.
    canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
  }

  @Override public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override public void setAlpha(int alpha) {
    // Not supported.
  }

  @Override public void setColorFilter(ColorFilter cf) {
    // Not supported.
  }

  @Override public boolean onLevelChange(int level) {
    // For example, 2500 becomes 0.25, a quarter circle. Returning true reports that the appearance
    // changed.
    super.onLevelChange(level);
    // Update the arc's sweep angle.
    this.level = level / 10000f;

    invalidateSelf();
    return true;
  }
}

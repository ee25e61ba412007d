package com.google.googlenav.ui.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import elevation.ElevationSample;

import java.util.List;

/**
 * The elevation profile of a measured path: the samples' altitudes side by side, the lowest at
 * the bottom of the view and the highest at its top.
 */
public class ElevationChartView extends View {

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  /** The samples in path order, or null when there is nothing to draw. */
  private List elevationData;

  public ElevationChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(0xff4285f4);
  }

  /** A null list clears the chart. */
  public void setElevationData(List elevationData) {
    this.elevationData = elevationData;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // One sample gives no slope to draw.
    if (elevationData == null || elevationData.size() < 2) {
      return;
    }
    int count = elevationData.size();
    float min = Float.MAX_VALUE;
    float max = -Float.MAX_VALUE;
    for (int i = 0; i < count; i++) {
      float altitude = (float) ((ElevationSample) elevationData.get(i)).getAltitude();
      min = Math.min(min, altitude);
      max = Math.max(max, altitude);
    }
    float width = getWidth() - getPaddingLeft() - getPaddingRight();
    float height = getHeight() - getPaddingTop() - getPaddingBottom();
    float bottom = getPaddingTop() + height;
    // A flat path is drawn at half height.
    float range = max - min;

    Path path = new Path();
    path.moveTo(getPaddingLeft(), bottom);
    for (int i = 0; i < count; i++) {
      float altitude = (float) ((ElevationSample) elevationData.get(i)).getAltitude();
      float x = getPaddingLeft() + width * i / (count - 1);
      float y = range > 0 ? bottom - height * (altitude - min) / range : bottom - height / 2;
      path.lineTo(x, y);
    }
    path.lineTo(getPaddingLeft() + width, bottom);
    path.close();
    canvas.drawPath(path, paint);
  }
}

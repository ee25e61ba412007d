package com.google.googlenav.ui.view.android.rideabout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

/**
 * The line column of a schematic row: the line coming from the stop before down to the stop
 * dot, and the line going on from the dot to the next stop. A transit leg is drawn solid in its
 * color, a walk dotted in gray, and no line where the route starts or ends.
 */
public class RouteSegmentStation extends View {

  /** Width of the line column, in dp. */
  static final int STATION_WIDTH_DP = 40;

  /** Height of a stop row, in dp; the stop dot sits half of it below the row's top. */
  static final int STOP_ROW_HEIGHT_DP = 48;

  private static final int WALK_COLOR = 0xff888888;

  private final TravelMode before;
  private final TravelMode after;
  private final int beforeColor;
  private final int afterColor;
  private boolean stop = true;

  private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public RouteSegmentStation(Context context, TravelMode before, TravelMode after,
      int beforeColor, int afterColor) {
    super(context);
    this.before = before;
    this.after = after;
    this.beforeColor = beforeColor;
    this.afterColor = afterColor;
  }

  /**
   * A row without a stop, such as the control that opens the passed stops, gets the line only.
   */
  void setStop(boolean stop) {
    this.stop = stop;
  }

  /** The distance of the stop dot from the top, in pixels: half a stop row. */
  int getStopOffset() {
    return (int) (STOP_ROW_HEIGHT_DP * getResources().getDisplayMetrics().density / 2);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float density = getResources().getDisplayMetrics().density;
    float x = getWidth() / 2f;
    float dotY = stop ? getStopOffset() : getHeight() / 2f;
    drawLine(canvas, before, beforeColor, x, 0, dotY, density);
    drawLine(canvas, after, afterColor, x, dotY, getHeight(), density);
    if (stop) {
      float radius = 5 * density;
      dotPaint.setStyle(Paint.Style.FILL);
      dotPaint.setColor(0xffffffff);
      canvas.drawCircle(x, dotY, radius, dotPaint);
      dotPaint.setStyle(Paint.Style.STROKE);
      dotPaint.setStrokeWidth(2 * density);
      dotPaint.setColor(colorOf(after == TravelMode.NONE ? before : after,
          after == TravelMode.NONE ? beforeColor : afterColor));
      canvas.drawCircle(x, dotY, radius, dotPaint);
    }
  }

  private void drawLine(Canvas canvas, TravelMode mode, int color, float x, float fromY,
      float toY, float density) {
    if (mode == TravelMode.NONE || toY <= fromY) {
      return;
    }
    linePaint.setColor(colorOf(mode, color));
    if (mode == TravelMode.WALK) {
      linePaint.setStrokeWidth(3 * density);
      linePaint.setPathEffect(new DashPathEffect(new float[] {3 * density, 3 * density}, 0));
    } else {
      linePaint.setStrokeWidth(5 * density);
      linePaint.setPathEffect(null);
    }
    canvas.drawLine(x, fromY, x, toY, linePaint);
  }

  static int colorOf(TravelMode mode, int color) {
    return mode == TravelMode.WALK ? WALK_COLOR : color;
  }
}

package com.google.googlenav.ui.view.android.rideabout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One row of a line schematic: the piece of line with its stop dot on the left, the stop's text
 * on the right.
 */
public class RouteTableRow extends LinearLayout {

  /** The route item that the row shows, -1 for rows that show none. */
  final int stepIndex;

  private RouteSegmentStation station;

  /** The control that shows and hides the stops passed after the row's stop; null for none. */
  private View expandCommandView;

  /**
   * @param intermediate true for the rows of stops that a vehicle passes; those are as high as
   *     their text, other rows are at least one stop row high
   */
  public RouteTableRow(Context context, int stepIndex, boolean intermediate) {
    super(context);
    this.stepIndex = stepIndex;
    setOrientation(HORIZONTAL);
    setIntermediateStop(intermediate);
  }

  /** A row inflated from a layout, which shows no route item. */
  public RouteTableRow(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.stepIndex = -1;
    setOrientation(HORIZONTAL);
  }

  /**
   * Replaces what the row shows.
   */
  public void setContent(RouteSegmentStation station, View content) {
    removeAllViews();
    expandCommandView = null;
    this.station = station;
    addView(station, new LayoutParams(
        dpToPx(RouteSegmentStation.STATION_WIDTH_DP), LayoutParams.MATCH_PARENT));
    addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
  }

  /**
   * Puts the control that shows and hides the stops passed after the row's stop at the row's end,
   * in place of an earlier one; null takes it away.
   */
  public void setExpandCommandView(ExpandCommandListener expandCommand) {
    if (expandCommandView != null) {
      removeView(expandCommandView);
    }
    expandCommandView = expandCommand instanceof View ? (View) expandCommand : null;
    if (expandCommandView != null) {
      addView(expandCommandView,
          new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
  }

  /**
   * Rows of stops that a vehicle passes are as high as their text, other rows at least one stop
   * row high.
   */
  public void setIntermediateStop(boolean intermediate) {
    setMinimumHeight(intermediate ? 0 : dpToPx(RouteSegmentStation.STOP_ROW_HEIGHT_DP));
  }

  /** The distance of the stop dot from the row's top, in pixels. */
  int getStopOffset() {
    return station == null ? getHeight() / 2 : station.getStopOffset();
  }

  private int dpToPx(int dp) {
    return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
  }
}

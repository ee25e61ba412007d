package com.google.googlenav.ui.view.android.rideabout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.common.collect.Lists;

import transit.route.NodeId;
import transit.route.RoutePosition;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A vertical line diagram of a route: one row per stop, each with a piece of the line and a stop
 * dot on its left and the stop's text on its right. Subclasses add the rows in route order; each
 * row is filed under the route nodes it stands for, so route positions map to heights on the
 * line.
 */
public abstract class LineSchematicView extends LinearLayout implements ActionCallback {

  protected final Context context;

  /** The rows by the route nodes they stand for; a transfer row stands for two nodes. */
  private final TreeMap nodeRows = new TreeMap();

  /** Every row in the order it was made, intermediate stops included. */
  private final List rows = Lists.newArrayList();

  private final List layoutListeners = Lists.newArrayList();

  /** The mode and color of the line below the last row added, which the next row continues. */
  private TravelMode lastMode = TravelMode.NONE;
  private int lastColor;

  protected LineSchematicView(Context context) {
    super(context);
    this.context = context;
    setOrientation(VERTICAL);
  }

  protected void addFirstWalkRow(int stepIndex, LinearLayout layout, NodeId nodeId) {
    addRow(stepIndex, TravelMode.NONE, TravelMode.WALK, 0, 0, layout, nodeId);
  }

  protected void addBoardRow(TravelMode prevMode, int stepIndex,
      ExpandIntermediateStopCommandView expandView, TreeMap intermediates, int color,
      LinearLayout layout, NodeId nodeId) {
    addRow(stepIndex, prevMode, TravelMode.TRANSIT, lastColor, color, layout, nodeId);
    addIntermediates(expandView, intermediates, color);
  }

  protected void addTransferRow(TravelMode prevMode, int stepIndex,
      ExpandIntermediateStopCommandView expandView, TreeMap intermediates, int getOffColor,
      int boardColor, LinearLayout layout, NodeId getOffNodeId, NodeId boardNodeId) {
    RouteTableRow row = addRow(stepIndex, prevMode, TravelMode.TRANSIT, getOffColor, boardColor,
        layout, getOffNodeId);
    nodeRows.put(boardNodeId, row);
    addIntermediates(expandView, intermediates, boardColor);
  }

  /**
   * The walking directions view, when there is one, tells this view when its steps open or
   * close.
   */
  protected void addGetOffRow(TravelMode nextMode, int stepIndex, boolean isDest,
      int endDotColor, int startDotColor, WalkingDirectionsView walkingDirView,
      LinearLayout layout, NodeId nodeId) {
    addRow(stepIndex, TravelMode.TRANSIT, isDest ? TravelMode.NONE : nextMode, startDotColor,
        endDotColor, layout, nodeId);
    if (walkingDirView != null) {
      walkingDirView.actionCallback = this;
    }
  }

  protected void addDestinationRow(int stepIndex, LinearLayout layout, NodeId nodeId) {
    addRow(stepIndex, lastMode, TravelMode.NONE, lastColor, lastColor, layout, nodeId);
  }

  /**
   * Files a row that is shown among the others, such as an intermediate stop.
   */
  protected void registerRow(RouteTableRow row) {
    rows.add(row);
  }

  private RouteTableRow addRow(int stepIndex, TravelMode before, TravelMode after,
      int beforeColor, int afterColor, View content, NodeId nodeId) {
    RouteTableRow row = new RouteTableRow(context, stepIndex, false);
    registerRow(row);
    row.setContent(
        new RouteSegmentStation(context, before, after, beforeColor, afterColor), content);
    addView(row);
    nodeRows.put(nodeId, row);
    lastMode = after;
    lastColor = afterColor;
    return row;
  }

  /**
   * Adds the expand control and, below it, the rows of the stops the vehicle passes. Those rows
   * stay hidden while the control is closed.
   */
  private void addIntermediates(ExpandIntermediateStopCommandView expandView,
      TreeMap intermediates, int color) {
    if (expandView != null) {
      RouteTableRow expandRow = new RouteTableRow(context, -1, true);
      RouteSegmentStation line = new RouteSegmentStation(context, TravelMode.TRANSIT,
          TravelMode.TRANSIT, color, color);
      line.setStop(false);
      expandRow.setContent(line, expandView);
      addView(expandRow);
    }
    if (intermediates != null) {
      for (Iterator i = intermediates.entrySet().iterator(); i.hasNext();) {
        Map.Entry entry = (Map.Entry) i.next();
        addView((View) entry.getValue());
        nodeRows.put(entry.getKey(), entry.getValue());
      }
    }
  }

  protected LayoutInflater getInflater(ViewGroup parent) {
    return LayoutInflater.from(parent.getContext());
  }

  /**
   * Returns the height on the line of a route position: the stop dot of its node's row, moved
   * towards the next node's dot by the position's progress. Rows that are hidden, and nodes
   * without a row, count as the nearest shown row before them.
   *
   * @param hopNodeId the node after the position, or null when none follows
   */
  protected int findRowIndex(RoutePosition position, NodeId hopNodeId) {
    RouteTableRow row = findShownRow(position.index);
    if (row == null) {
      return 0;
    }
    int y = row.getTop() + row.getStopOffset();
    if (hopNodeId != null) {
      RouteTableRow next = findShownRow(hopNodeId);
      if (next != null && next != row) {
        y += (int) ((next.getTop() + next.getStopOffset() - y) * position.progress);
      }
    }
    return y;
  }

  private RouteTableRow findShownRow(NodeId nodeId) {
    Map.Entry entry = nodeRows.floorEntry(nodeId);
    while (entry != null) {
      RouteTableRow row = (RouteTableRow) entry.getValue();
      if (row.getVisibility() == VISIBLE) {
        return row;
      }
      entry = nodeRows.lowerEntry(entry.getKey());
    }
    return null;
  }

  /**
   * Returns whether the position lies on the drawn line, at or after its first row.
   */
  public boolean hasPosition(RoutePosition position) {
    return position != null && nodeRows.floorKey(position.index) != null;
  }

  /**
   * Marks the row of the position as the selected one, and no other.
   */
  public void selectPosition(RoutePosition position) {
    RouteTableRow selected = position == null ? null : findShownRow(position.index);
    for (int i = 0; i < rows.size(); i++) {
      RouteTableRow row = (RouteTableRow) rows.get(i);
      row.setSelected(row == selected);
    }
  }

  /** The distance of the line from the view's left edge, in pixels. */
  public int getLineOffset() {
    return getPaddingLeft() + dpToPx(RouteSegmentStation.STATION_WIDTH_DP) / 2;
  }

  public int getStopRowHeight() {
    return dpToPx(RouteSegmentStation.STOP_ROW_HEIGHT_DP);
  }

  int dpToPx(int dp) {
    return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
  }

  public void setListener(LayoutChangeListener listener) {
    if (!layoutListeners.contains(listener)) {
      layoutListeners.add(listener);
    }
  }

  public void removeListener(LayoutChangeListener listener) {
    layoutListeners.remove(listener);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    for (int i = 0; i < layoutListeners.size(); i++) {
      ((LayoutChangeListener) layoutListeners.get(i)).onLayoutChanged(
          changed, left, top, right, bottom);
    }
  }

  /**
   * Walking steps opened or closed: the rows below moved, so the line is laid out again.
   */
  @Override
  public void onAction() {
    requestLayout();
    invalidate();
  }
}

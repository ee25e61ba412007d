/*
 * A list variant of the expand control: expand and collapse record the state on the RouteStep,
 * swap collapsed and expanded layouts, and set each intermediate item visible or hidden. Unlike
 * the other variant, setExpansionStateListener stores the callback.
 */
package com.google.googlenav.ui.view.android.rideabout;

import android.view.View;
import android.widget.LinearLayout;

import directions.RouteStep;

import java.util.List;

public class ExpandIntermediateStopCommandViewForList extends LinearLayout implements ExpandCommandListener {

  private RouteStep stop;

  private ActionCallback expansionListener;

  private LinearLayout collapsedView;
  private LinearLayout expandedView;

  /**
   * Every element must be a RouteSegmentListItem, since both expand and collapse cast to it.
   */
  private List intermediateViews;
  public static final Object expandTag = new Object();

  @Override
  public void expand() {
    stop.markExpanded();
    collapsedView.setVisibility(View.GONE);
    expandedView.setVisibility(View.VISIBLE);
    expandIntermediates();
  }

  @Override
  public void collapse() {
    stop.markCollapsed();
    collapsedView.setVisibility(View.VISIBLE);
    expandedView.setVisibility(View.GONE);
    // Hides each intermediate item through setVisible(false) rather than through View visibility.
    for (int i = 0; i < intermediateViews.size(); i++) {
      ((RouteSegmentListItem) intermediateViews.get(i)).setVisible(false);
    }
  }

  private void expandIntermediates() {
    for (int i = 0; i < intermediateViews.size(); i++) {
      RouteSegmentListItem childView = (RouteSegmentListItem)intermediateViews.get(i);
      childView.setVisible(true);
    }
  }

  public void setExpansionStateListener(ActionCallback listener) {
    expansionListener = listener;
  }

  protected ExpandIntermediateStopCommandViewForList() {
    super(null);
  }

}

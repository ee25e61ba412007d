/*
 * A toggle control that holds a collapsed and an expanded header layout, both titled with the
 * intermediate stop count and duration of a RouteStep. Expansion state lives on the RouteStep, so
 * a rebuilt view starts in the saved state. expand and collapse update that state, swap the two
 * headers and show or hide the intermediate row views handed in. Clicks on either header go
 * through one shared ExpandIntermediateStopClickListener.
 */
package com.google.googlenav.ui.view.android.rideabout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.TimeUtil;

import directions.RouteStep;

import util.StringUtil;

import java.util.List;

public class ExpandIntermediateStopCommandView extends LinearLayout implements ExpandCommandListener {

  /**
   * One listener instance, built with this view, is shared by the collapsed and expanded headers.
   */
  final View.OnClickListener toggleClickListener = new ExpandIntermediateStopClickListener(this);

  final RouteStep stop;

  private LinearLayout collapsedView;
  private LinearLayout expandedView;

  private final List intermediateViews;
  private final boolean hasNoIntermediates;
  /**
   * Every instance sets this same object as its view tag.
   */
  public static final Object expandTag = new Object();

  public ExpandIntermediateStopCommandView(Context context, List intermediateViews, RouteStep stop) {
    super(context);
    this.stop = stop;
    this.intermediateViews = intermediateViews;
    setTag(expandTag);
    // With no stops, both headers hide their text and a second child, and no click listener is
    // set, so the control cannot be toggled by tapping.
    hasNoIntermediates = stop.getStops().length == 0;
    setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    buildCollapsedView();
    buildExpandedView();
    // Header layouts already took their visibility from the saved state while being built; this
    // call brings the external intermediate rows into line with it.
    updateVisibility();
  }

  private void showIntermediates() {
    for (int i = 0; i < intermediateViews.size(); i++) {
      ((View)intermediateViews.get(i)).setVisibility(View.VISIBLE);
    }
  }

  private void hideIntermediates() {
    for (int i = 0; i < intermediateViews.size(); i++) {
      ((View)intermediateViews.get(i)).setVisibility(View.GONE);
    }
  }

  public void setExpansionStateListener(ActionCallback listener) {
  }

  public void updateVisibility() {
    if (stop.isExpanded()) {
      showIntermediates();
    } else {
      hideIntermediates();
    }
  }

  private void buildCollapsedView() {
    collapsedView =
      (LinearLayout)getInflater().inflate(2130968686, null);
    TextView text = (TextView)collapsedView.findViewById(2131755417);
    text.setText(buildTitle());
    if (stop.isExpanded()) {
      collapsedView.setVisibility(View.GONE);
    }
    if (hasNoIntermediates) {
      collapsedView.findViewById(2131755416).setVisibility(
          View.GONE);
      text.setVisibility(View.GONE);
    } else {
      collapsedView.findViewById(2131755415)
      .setOnClickListener(toggleClickListener);
    }
    addView(collapsedView);
  }

  private void buildExpandedView() {
    expandedView =
      (LinearLayout)getInflater().inflate(2130968612, null);
    TextView text = (TextView)expandedView.findViewById(2131755188);
    text.setText(buildTitle());
    if (!stop.isExpanded()) {
      expandedView.setVisibility(View.GONE);
    }
    if (hasNoIntermediates) {
      expandedView.findViewById(2131755187).setVisibility(
          View.GONE);
      text.setVisibility(View.GONE);
    } else {
      expandedView.findViewById(2131755186).setOnClickListener(
          toggleClickListener);
    }
    addView(expandedView);
  }

  CharSequence buildTitle() {
    // Title is the stop-count text followed by the duration in parentheses.
    return getStopCountText() + " (" + getFormattedTime() + ")";
  }

  private String getFormattedTime() {
    return TimeUtil.formatDuration(stop.getDuration());
  }

  private String getStopCountText() {
    // The count is the number of stops plus one, so three stops put "4" into string 1254.
    int intermediateCount = stop.getStops().length + 1;
    return StringUtil.format(StringResources.getString(1254),
        new String[]{String.valueOf(intermediateCount)});
  }

  private LayoutInflater getInflater() {
    return (LayoutInflater)getContext()
    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public void expand() {
    // The state is recorded on the RouteStep first, so a later rebuild of this view opens
    // expanded.
    stop.markExpanded();
    collapsedView.setVisibility(View.GONE);
    expandedView.setVisibility(View.VISIBLE);
    showIntermediates();
  }

  public void collapse() {
    // Mirrors expand: records collapsed state, shows the collapsed header and hides every
    // intermediate row.
    stop.markCollapsed();
    collapsedView.setVisibility(View.VISIBLE);
    expandedView.setVisibility(View.GONE);
    hideIntermediates();
  }
}

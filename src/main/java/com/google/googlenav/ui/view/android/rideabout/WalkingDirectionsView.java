package com.google.googlenav.ui.view.android.rideabout;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import directions.AggregateFeature;
import directions.PublicTransitRoute;
import directions.RouteItem;
import directions.RouteStep;

/**
 * The walking directions of a walk leg under its schematic row: a header that opens and closes
 * the list of the walk's steps. The leg's step keeps whether the list is open.
 */
public class WalkingDirectionsView extends LinearLayout {

  /** The walk leg; its expanded state is the list's. */
  final RouteStep stepList;

  /** Told after the list opened or closed; null when nobody listens. */
  ActionCallback actionCallback;

  private final LinearLayout stepsView;

  public WalkingDirectionsView(Context context, PublicTransitRoute routeData, int stepIndex) {
    super(context);
    setOrientation(VERTICAL);
    RouteItem item = routeData.getItem(stepIndex);
    stepList = item.getRouteStep();

    TextView header = new TextView(context);
    header.setText(item.getName());
    header.setOnClickListener(new WalkingDirectionsClickListener(this));
    addView(header);

    stepsView = new LinearLayout(context);
    stepsView.setOrientation(VERTICAL);
    // A walk made of several steps lists them; a single walk has no list of its own.
    if (item instanceof AggregateFeature) {
      AggregateFeature walk = (AggregateFeature) item;
      for (int i = 0; i < walk.stepCount(); i++) {
        TextView step = new TextView(context);
        step.setText(walk.getStep(i).getName());
        stepsView.addView(step);
      }
    }
    addView(stepsView);
    stepsView.setVisibility(stepList.isExpanded() ? VISIBLE : GONE);
  }

  void expandSteps() {
    stepList.markExpanded();
    stepsView.setVisibility(VISIBLE);
  }

  void collapseSteps() {
    stepList.markCollapsed();
    stepsView.setVisibility(GONE);
  }
}

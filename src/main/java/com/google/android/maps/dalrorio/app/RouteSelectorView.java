package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.apps.mapt.R;
import directions2.StepAnnotation;
import directions2.Trip;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows up to three alternative route panels, or a single overview panel when there is at most one
 * route.
 */
public class RouteSelectorView extends LinearLayout {

  /**
   * Fixed at three slots, so setRoutes never shows more than three routes and ignores any beyond
   * that.
   */
  private final RouteItemView[] routeViews = new RouteItemView[3];
  private RouteItemView overviewPanel;

  private Trip selectedRoute;
  private Trip[] routes;
  private int selectedIndex;

  StepNamer formatter;
  RouteSelectionListener listener;

  public RouteSelectorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public RouteSelectorView(Context context) {
    super(context);
    initViews(context);
  }

  public void updateSelection(int routeIndex, int totalDistanceMeters,
                              int highlight) {
    // The label is rebuilt only when the index or the routes change, since building it walks the
    // route's steps; distance, transfer count and highlight are refreshed on every call.
    if (routeIndex != selectedIndex) {
      selectedIndex = routeIndex;
      overviewPanel.setTitle(
          buildRouteLabel(getContext(), selectedRoute, routeIndex,
                          totalDistanceMeters));
    }
    // Reads the route passed as preferred to setRoutes, so setRoutes must have run before this.
    int transferCount = selectedRoute.getTransferCount();

    overviewPanel.setDistance(totalDistanceMeters, transferCount);
    overviewPanel.setDuration(highlight, false);
    overviewPanel.setRowVisibility(View.VISIBLE);
  }

  public void setRoutes(Trip preferredRoute, Trip[] routes) {
    // ignore the call if we already have these routes
    if (selectedRoute != preferredRoute || !Arrays.equals(this.routes, routes)) {
      selectedRoute = preferredRoute;
      this.routes = routes;
      selectedIndex = -1;
      // An empty or single-route array falls through to the overview panel, which gets
      // preferredRoute.
      if (routes.length > 1) {
        // hide the second and third route panels; the loop below shows the ones needed
        routeViews[1].setRowVisibility(View.GONE);
        routeViews[2].setRowVisibility(View.GONE);

        // With two routes the third panel stays hidden from the step above.
        int numToSet = Math.min(3, routes.length);
        for (int i = 0; i < numToSet; i++) {
          routeViews[i].setRowVisibility(View.VISIBLE);
          routeViews[i].setRoute(routes[i]);
          // Selection is by object identity, so only the panel holding the same Trip instance is
          // marked.
          routeViews[i].setHighlighted(preferredRoute == routes[i]);
        }
        overviewPanel.setRowVisibility(View.GONE);
      } else {
        // hide route panels, those are shown only when we have more than just one route to show
        for (int i = 0; i < 3; i++) {
          routeViews[i].setRowVisibility(View.GONE);
        }
        overviewPanel.setRoute(preferredRoute);
        overviewPanel.setRowVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Runs from both constructors; every other method dereferences the panels created here.
   */
  private void initViews(Context context) {
    formatter = StepNamer.getInstance();

    LayoutInflater inflater = (LayoutInflater)
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Attaching to this view lets findViewById below find the panel ids among its children.
    inflater.inflate(R.layout.route_pane, this, true);

    // Get references to UI widgets
    routeViews[0] = new RouteItemView(this, findViewById(R.id.route0), false);
    routeViews[1] = new RouteItemView(this, findViewById(R.id.route1), false);
    routeViews[2] = new RouteItemView(this, findViewById(R.id.route2), false);
    overviewPanel = new RouteItemView(this, findViewById(R.id.routeOverviewPanel), true);

    overviewPanel.setRowClickable(false);
  }

  /**
   * Names a route by the annotation whose following segment is longest, or, when several roads
   * each cover more than a quarter of the total distance, by all of those names joined.
   */
  static String buildRouteLabel(Context context, Trip route, int index,
      int totalDistanceMeters) {
    String label = null;
    float largestSegment = 0;
    ArrayList<String> uniqueNames = new ArrayList<String>();

    // Starts one step before index, clamped at 0, and stops at the second-to-last step because
    // each step is weighed by the next step's distance.
    for (int i = index > 0 ? index-1 : index; i < route.getStepCount()-1; i += 1) {
      StepAnnotation stepAnnotation = route.getStep(i).getFirstDetail();
      if ((stepAnnotation != null) && (stepAnnotation.getText() != null)) {
        // Example: totalDistanceMeters 8000 sets a 2000 threshold; a 2500 m segment's name is
        // listed, a 1500 m one only competes for the longest.
        float segmentDistance = route.getStep(i+1).getX();
        if (segmentDistance > largestSegment) {
          label = stepAnnotation.getText();
          largestSegment = segmentDistance;
        }

        // Only include major road segments in our label
        if (segmentDistance > (0.25f * totalDistanceMeters) &&
            !uniqueNames.contains(stepAnnotation.getText())) {
          // Kept in first-seen order without duplicates, so the joined label lists each road once.
          uniqueNames.add(stepAnnotation.getText());
        }
      }
    }

    if (uniqueNames.size() > 1) {
      // If more than 1 unique name is used, construct a generic label
      // by listing all major roads along the way
      label = TextUtils.join(context.getString(R.string.append_stopcount_route), uniqueNames);
    } else if (label == null) {
      // No segment annotations found, use a generic label
      label = context.getString(R.string.helplabel_directions);
    }

    // Never null; the generic directions string is the fallback.
    return label;
  }

  public void setListener(RouteSelectionListener l) {
    listener = l;
  }
}

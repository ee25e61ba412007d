/*
 * Compares the route options the listener was built with against the edited ones it receives. When
 * any differ, it logs them, posts a UI event, and asks the owning overview state's route
 * controller for a new route with those options.
 */
package app.navstate;

import app.eventlog.condition.SingleParamUiEvent;

import com.google.android.apps.mapt.R;
import com.google.android.maps.dalrorio.app.DalroRioLog;
import com.google.android.maps.dalrorio.app.NavigationUrlHelper;
import com.google.android.maps.dalrorio.app.StepsListener;

import directions2.RouteOption;

import app.eventlog.EventBus;

/**
 * StepsListener for RouteOverviewState that requests a new route when the
 * route options were changed.
 */
class RouteOptionsListener implements StepsListener {
  final RouteOverviewState owner;
  final RouteOption[] routeOptions;

  RouteOptionsListener(RouteOverviewState owner, RouteOption[] routeOptions) {
    this.owner = owner;
    this.routeOptions = routeOptions;
  }

  @Override
  public void onSteps(RouteOption[] steps) {
    StringBuilder builder = new StringBuilder();
    boolean changed = false;
    for (int i = 0; i < routeOptions.length; i++) {
      // Indexes steps by the length of routeOptions, so steps needs at least that many entries.
      if (!routeOptions[i].equals(steps[i])) {
        // Commas go only between entries, so two changed options give "type:value,type:value".
        if (builder.length() != 0) {
          builder.append(",");
        }
        builder.append(steps[i].getType() + ":" + steps[i].getValue());
        changed = true;
      }
    }

    if (changed) {
      DalroRioLog.logValue("R", builder.toString());
      EventBus.post(new SingleParamUiEvent(
          "changedRouteOptions", NavigationUrlHelper.formatOptions(steps)));

      // Set before the request so the owner's doRouteChanged and isSearching treat the reply or a
      // cancel as an options change.
      owner.routeOptionsChanged = true;
      owner.setMapZoom(R.string.directions_loading);
      owner.routeController.requestRoute(owner.routeData.getRouteSteps(), owner.selectedRoute, steps);
    }
  }
}

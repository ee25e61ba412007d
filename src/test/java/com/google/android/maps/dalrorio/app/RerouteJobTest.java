package com.google.android.maps.dalrorio.app;

import static com.google.android.maps.dalrorio.app.NavigationStart.fix;
import static com.google.android.maps.dalrorio.app.NavigationStart.waitFor;

import android.widget.TextView;

import app.navstate.StateMachine;
import com.google.android.apps.mapt.R;
import directions2.Trip;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Guidance that the user leaves: a new route from where the user is, to the same destination. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NavigationStart.DeviceSearch.class)
public class RerouteJobTest {

  @After
  public void endTheServicesStateMachine() {
    StateMachine.destroy();
  }

  @Test
  public void leavingTheRouteFetchesANewRouteFromTheLastFix() throws Exception {
    NavigationService navigation = NavigationStart.navigate(
        NavigationStart.searchFromFirstScreen(37.7790, -122.4190, "City Museum"));
    fix(37.7790, -122.4190);
    waitFor(() -> navigation.navigator.getCurrentStep() != null);

    // West, 1.2 km away from the route north then east: the route is fetched again from there,
    // and guidance follows it.
    fix(37.7790, -122.4330);
    waitFor(() -> startsAt(navigation.navigator.getCurrentStep(), 37.7790, -122.4330));
    // North along it, to its turn east towards the museum.
    fix(37.7850, -122.4330);
    TextView step = (TextView) DalroRioApp.getInstance().getActivity()
        .findViewById(R.id.primary_step_label);
    waitFor(() -> "Head east".equals(step.getText().toString()));
  }

  /** Whether the trip starts within a meter of the point. */
  private static boolean startsAt(Trip trip, double latitude, double longitude) {
    return trip != null
        && Math.abs(trip.getFirstStop().getPoint().getLatitudeE6() - latitude * 1e6) < 10
        && Math.abs(trip.getFirstStop().getPoint().getLongitudeE6() - longitude * 1e6) < 10;
  }
}

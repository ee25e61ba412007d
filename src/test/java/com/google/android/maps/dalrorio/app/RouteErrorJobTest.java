package com.google.android.maps.dalrorio.app;

import static com.google.android.maps.dalrorio.app.NavigationStart.app;
import static com.google.android.maps.dalrorio.app.NavigationStart.fix;
import static com.google.android.maps.dalrorio.app.NavigationStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import app.navstate.StateMachine;
import com.google.android.apps.mapt.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** A destination that the route server does not know: the screen tells of the route error. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NavigationStart.DeviceSearch.class)
public class RouteErrorJobTest {

  @After
  public void endTheServicesStateMachine() {
    StateMachine.destroy();
  }

  @Test
  public void anUnknownDestinationShowsTheRouteError() throws Exception {
    NavigationService navigation = NavigationStart.navigate(
        NavigationStart.searchFromFirstScreen(37.7790, -122.4190, "Atlantis Boulevard"));
    fix(37.7790, -122.4190);
    waitFor(navigation.navigator::isStateBlocked);
    assertEquals(app.getString(R.string.route_error),
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
  }
}

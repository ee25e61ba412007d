package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.apps.mapt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The top bar builds its step view and route selector from their layouts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TopBarViewLayoutTest {

  @Test
  public void routeRowsStartHidden() {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    TopBarView bar = new TopBarView(RuntimeEnvironment.getApplication());

    assertTrue(bar.findViewById(R.id.step_description) instanceof StepDescriptionView);
    View selector = bar.findViewById(R.id.route_selector);
    for (int id : new int[] {R.id.route0, R.id.route1, R.id.route2, R.id.routeOverviewPanel}) {
      assertEquals(View.GONE, selector.findViewById(id).getVisibility());
    }
  }
}

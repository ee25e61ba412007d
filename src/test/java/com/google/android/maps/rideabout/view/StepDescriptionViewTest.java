package com.google.android.maps.rideabout.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;

import com.google.android.apps.mapt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepDescriptionViewTest {

  /** Each background type sets its top and bottom art and reports the bottom one. */
  @Test
  public void backgroundTypesSetArtAndReportBottomDrawable() {
    StepDescriptionView view = new StepDescriptionView(RuntimeEnvironment.getApplication());
    final int[] reported = new int[1];
    view.setBackgroundChangeListener(new BackgroundChangeListener() {
      @Override
      public void onBackgroundChanged(int bottomDrawable) {
        reported[0] = bottomDrawable;
      }
    });
    View top = view.findViewById(R.id.transitStepDescriptionTopBackground);
    View bottom = view.findViewById(R.id.transitStepDescriptionBackground);

    view.setBackgroundType(1);
    assertEquals(R.drawable.transit_step_bottom_solid, reported[0]);
    assertNotNull(top.getBackground());
    assertNotNull(bottom.getBackground());

    view.setBackgroundType(2);
    assertEquals(R.drawable.transit_step_bottom_faded, reported[0]);

    // Any other type clears both backgrounds but still reports the faded bottom.
    reported[0] = 0;
    view.setBackgroundType(5);
    assertEquals(R.drawable.transit_step_bottom_faded, reported[0]);
    assertNull(top.getBackground());
    assertNull(bottom.getBackground());
  }
}

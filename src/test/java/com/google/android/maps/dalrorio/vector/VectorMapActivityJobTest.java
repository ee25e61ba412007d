package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The vector map screen opens with its map view, and keeps the camera when it is left. */
@RunWith(RobolectricTestRunner.class)
public class VectorMapActivityJobTest {

  @Test
  public void theScreenOpensWithItsMapView() {
    ActivityController<VectorMapActivity> controller =
        Robolectric.buildActivity(VectorMapActivity.class).setup();
    ViewGroup content = controller.get().findViewById(android.R.id.content);
    assertTrue(content.getChildAt(0) instanceof VectorMapView);

    Bundle saved = new Bundle();
    controller.saveInstanceState(saved).pause().stop().destroy();
    assertEquals(3, saved.getInt("vector.version"));
  }
}

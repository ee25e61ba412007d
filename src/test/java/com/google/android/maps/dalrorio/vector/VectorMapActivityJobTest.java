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

import mapmodel.GeoPoint;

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

  @Test
  public void theCameraComesBackWhenTheScreenIsRecreated() {
    ActivityController<VectorMapActivity> controller =
        Robolectric.buildActivity(VectorMapActivity.class).setup();
    CameraPosition moved = new CameraPosition(new GeoPoint(123456, -654321), 12f, 0f, 90f, 0f);
    ViewGroup first = controller.get().findViewById(android.R.id.content);
    ((VectorMapView) first.getChildAt(0)).getController().moveCamera(moved, 0);
    Bundle saved = new Bundle();
    controller.saveInstanceState(saved).pause().stop().destroy();

    VectorMapActivity again = Robolectric.buildActivity(VectorMapActivity.class).setup(saved).get();
    ViewGroup content = again.findViewById(android.R.id.content);
    assertEquals(moved, ((VectorMapView) content.getChildAt(0)).getController().getPosition());
  }
}

package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import mapmodel.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The camera position kept across an activity restart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SavedMapStateTest {

  @Test
  public void restoredStateSavesTheSameCameraPosition() {
    CameraPosition position =
        new CameraPosition(new GeoPoint(123456, -654321, 7), 14.5f, 30f, 270f, 0.75f);
    Bundle first = new Bundle();
    new SavedMapState(position).saveToBundle(first);

    Bundle second = new Bundle();
    SavedMapState.restoreFromBundle(first).saveToBundle(second);

    assertEquals(first.keySet(), second.keySet());
    for (String key : first.keySet()) {
      assertEquals(key, first.get(key), second.get(key));
    }
    assertEquals(-654321, second.getInt("vector.y"));
    assertEquals(270f, second.getFloat("vector.bearing"), 0f);
  }

  @Test
  public void bundleWithoutTheMapVersionIsRefused() {
    assertNull(SavedMapState.restoreFromBundle(new Bundle()));
  }
}

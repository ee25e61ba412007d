package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowKeyCharacterMap;

/**
 * The remote input key's label in the settings, on a device with a camera key and no trackball.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RmiPreferenceTest.CameraKey.class)
public class RmiPreferenceTest {

  /** The device's keys: a camera key among them. */
  @Implements(KeyCharacterMap.class)
  public static class CameraKey extends ShadowKeyCharacterMap {
    @Implementation
    protected static boolean deviceHasKey(int keyCode) {
      return keyCode == KeyEvent.KEYCODE_CAMERA;
    }
  }

  @Test
  public void theLabelNamesTheKeyThatIsUsed() {
    Application app = RuntimeEnvironment.getApplication();
    assertEquals(KeyEvent.KEYCODE_CAMERA, RmiPreference.getRmiKeyCode(app));
    assertEquals("Camera key", RmiPreference.getRmiLabel(app));
  }
}

package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.google.android.apps.mapt.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FeatureFlagsTest {

  @After
  public void tearDown() {
    FeatureFlags.shutdown();
  }

  @Test
  public void readsTheXmlResourceOverTheDefaults() {
    FeatureFlags.initialize(RuntimeEnvironment.getApplication(), FeatureFlags.settings,
        "DalroRio", R.xml.featureflags, null);
    // The resource turns indoor on; what it does not name keeps its default.
    assertTrue(FeatureFlags.isIndoorEnabled());
    assertFalse(FeatureFlags.isFallbackEnabled());
    assertEquals(Process.THREAD_PRIORITY_BACKGROUND, FeatureFlags.getThreadPriority());
  }

  @Test
  public void overridesHoldUntilClearedOrReset() {
    FeatureFlags.initialize(RuntimeEnvironment.getApplication(), FeatureFlags.settings,
        "DalroRio", R.xml.featureflags, null);
    FeatureFlags.setEnabled(true);
    FeatureFlags.refresh();
    assertTrue(FeatureFlags.isEnabled());
    FeatureFlags.clearOverrides();
    assertFalse(FeatureFlags.isEnabled());

    FeatureFlags.setEnabled(true);
    FeatureFlags.reset();
    assertFalse(FeatureFlags.isEnabled());
    assertTrue(FeatureFlags.isIndoorEnabled());
  }

  @Test
  public void shutdownFallsBackToTheDefaults() {
    FeatureFlags.initialize(RuntimeEnvironment.getApplication(), FeatureFlags.settings,
        "DalroRio", R.xml.featureflags, null);
    FeatureFlags.setEnabled(true);
    FeatureFlags.shutdown();
    assertFalse(FeatureFlags.isEnabled());
    assertFalse(FeatureFlags.isIndoorEnabled());
  }
}

package com.google.googlenav.friend;

import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recent scans of state 1 decide whether a location is requested. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class LocationHistoryTest {

  /** Scans that change between the older and the newer entries mean the device moved. */
  @Test
  public void changedScansRequestALocation() {
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    LocationHistory history = new LocationHistory();
    history.clearHistory();
    long now = Config.getInstance().getClock().currentTimeMillis();
    String[] scans = {"a", "a", "b", "b", "b"};
    for (int i = 0; i < scans.length; i++) {
      ProtoBuf location = new ProtoBuf(null);
      location.setInt(3, 1);
      location.setLong(5, now - 360000L + i * 70000L);
      location.addString(6, scans[i]);
      history.addLocation(location);
    }

    assertTrue(history.shouldRequestLocation(1));
  }
}

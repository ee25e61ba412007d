package com.google.googlenav.friend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings from the server are applied to the local privacy and sharing preferences.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class LocationSharingTest {

  @Before
  public void setUp() {
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
  }

  private static FriendFeatures settings(int privacy, boolean sharing) {
    ProtoBuf proto = new ProtoBuf(null);
    proto.setInt(2, privacy);
    proto.setBool(3, sharing);
    return new FriendFeatures(proto);
  }

  @Test
  public void serverSettingsBecomeLocalPreferences() {
    // Unset, privacy reads as "all" and sharing as on.
    assertTrue(LocationSharing.isPrivacyAll());
    assertTrue(LocationSharing.isLocationSharingEnabled());

    LocationSharing.applySettings(settings(1, false));
    assertTrue(LocationSharing.isPrivacyCircles());
    assertFalse(LocationSharing.isLocationSharingEnabled());

    LocationSharing.applySettings(settings(2, true));
    assertTrue(LocationSharing.isPrivacyNone());
    assertTrue(LocationSharing.isLocationSharingEnabled());
  }

  @Test
  public void unknownPrivacyKeepsTheStoredOneButSharingIsSaved() {
    LocationSharing.applySettings(settings(1, true));
    LocationSharing.applySettings(settings(9, false));
    assertTrue(LocationSharing.isPrivacyCircles());
    assertFalse(LocationSharing.isLocationSharingEnabled());
  }
}

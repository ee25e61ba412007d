package com.google.googlenav.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.PreferenceGroup;

import com.google.android.maps.AppStart;
import com.google.android.maps.FriendsStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * From the friends, the user opens the friends settings screen: it loads the settings that the
 * server holds (the data file's settings line: sharing on, history off) in place of its loading
 * entries, and a change of sharing goes back to the server, which keeps it: the screen opened again
 * shows it. The screen goes to target/latitude-settings.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LatitudeSettingsJobTest {

  @Test
  public void theScreenShowsTheServersSettings() throws Exception {
    FriendsStart.openFriendsList();
    LatitudeSettingsActivity settings =
        Robolectric.buildActivity(LatitudeSettingsActivity.class).setup().get();
    PreferenceGroup sharing = (PreferenceGroup) settings.findPreference("location_sharing");
    PreferenceGroup history = (PreferenceGroup) settings.findPreference("location_history");
    assertTrue(AppStart.idleUntil(
        () -> sharing.findPreference("loading_location_sharing") == null));
    AppStart.writePng(AppStart.draw(settings), "target/latitude-settings.png");

    CheckBoxPreference sharingOn =
        (CheckBoxPreference) sharing.findPreference("enable_location_sharing");
    assertTrue(sharingOn.isChecked());
    assertTrue(sharingOn.isEnabled());
    assertNull(history.findPreference("loading_location_history"));
    CheckBoxPreference historyOn =
        (CheckBoxPreference) history.findPreference("enable_location_history");
    assertFalse(historyOn.isChecked());

    // The reporting type shows the server's sharing status (automatic) and can be changed.
    assertTrue(settings.reportingTypePref.isEnabled());
    assertEquals("automatic", settings.reportingTypePref.getValue());

    // Sharing off goes to the server, whose answer the screen confirms with its toast.
    assertTrue(sharingOn.getOnPreferenceChangeListener().onPreferenceChange(sharingOn, false));
    assertTrue(AppStart.idleUntil(() -> ShadowToast.getLatestToast() == settings.enabledToast));

    // History off goes to the server too, and its success shows the same toast after the progress
    // toast.
    assertTrue(historyOn.getOnPreferenceChangeListener().onPreferenceChange(historyOn, false));
    assertTrue(ShadowToast.getLatestToast() == settings.progressToast);
    assertTrue(AppStart.idleUntil(() -> ShadowToast.getLatestToast() == settings.enabledToast));

    // Check-in notifications on go to the server too.
    CheckBoxPreference notifications = settings.checkinNotificationsPref;
    assertFalse(notifications.isChecked());
    assertTrue(notifications.getOnPreferenceChangeListener()
        .onPreferenceChange(notifications, true));

    // Opened again, the screen reads sharing off and check-in notifications on back from the
    // server.
    LatitudeSettingsActivity again =
        Robolectric.buildActivity(LatitudeSettingsActivity.class).setup().get();
    assertTrue(AppStart.idleUntil(() -> again.loadingSharingPref.getParent() == null));
    assertFalse(again.enableSharingPref.isChecked());
    assertTrue(again.checkinNotificationsPref.isChecked());
  }
}

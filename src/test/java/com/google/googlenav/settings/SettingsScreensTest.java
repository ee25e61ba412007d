package com.google.googlenav.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;

import com.google.android.maps.MapsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings screens, opened after the app has started, as a user reaches them from the map.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

  @Test
  public void settingsScreensShowTheirEntries() {
    Robolectric.buildActivity(MapsActivity.class).setup();

    PreferenceScreen main = Robolectric.buildActivity(SettingsPreferenceActivity.class).setup()
        .get().getPreferenceScreen();
    assertNotNull(main.findPreference("display_settings"));
    assertNotNull(main.findPreference("info_legal"));

    PreferenceScreen display = Robolectric.buildActivity(DisplaySettingsActivity.class).setup()
        .get().getPreferenceScreen();
    // Off by default on a phone-size screen.
    assertFalse(((CheckBoxPreference) display.findPreference("display_settings_scale_bar"))
        .isChecked());
    // The units list is taken off the screen; the bubble action stays.
    assertNull(display.findPreference(DisplaySettingsActivity.KEY_UNITS));
    assertNotNull(display.findPreference(DisplaySettingsActivity.KEY_BUBBLE_ACTION));

    LegalActivity legal = Robolectric.buildActivity(LegalActivity.class).setup().get();
    assertFalse(legal.isFinishing());
    assertNotNull(legal.getPreferenceScreen().findPreference("terms"));
    // Signed out: no web history entry.
    assertNull(legal.getPreferenceScreen().findPreference("web_history"));
  }
}

/*
 * Sets up the display settings screen from an XML resource. It fills in the titles, summaries and
 * values for the zoom-button and scale-bar checkboxes and for the bubble-action list, and it
 * removes the units option. The static helpers read the same "settings_preference"
 * SharedPreferences named here, so other code can query the stored choices and get a computed
 * default when nothing is stored. Clicks on the two checkboxes are logged with distinct event ids,
 * and a lab check can force either checkbox value back to true before it is read.
 */
package com.google.googlenav.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.google.common.collect.Maps;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.ui.ZoomButtons;
import labs.LabsManager;
import log.UserEventReporter;
import util.StringUtil;

import java.util.Map;

public class DisplaySettingsActivity extends GmmPreferenceActivity {

  /**
   * Maps each DistanceUnit code to its constant; it is filled once in the static block below, and
   * if two units shared a code, the later one in values() order would replace the earlier.
   */
  private static final Map unitsByKey = Maps.newHashMap();

  static {
    DistanceUnit[] units = DistanceUnit.values();
    for (int i = 0; i < units.length; i++) {
      DistanceUnit unit = units[i];
      unitsByKey.put(unit.code, unit);
    }
  }

  private PreferenceScreen screen;

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);

    if (redirectToMapsIfNeeded()) {
      return;
    }

    setTitle(StringResources.getString(248));

    addPreferencesFromResource(2131099651);
    screen = getPreferenceScreen();
    getPreferenceManager().setSharedPreferencesName(
        "settings_preference");

    CheckBoxPreference displaySettingsZoomButtons
      = (CheckBoxPreference)screen.findPreference(
        "display_settings_zoom_buttons");

    displaySettingsZoomButtons.setTitle(
        StringResources.getString(1590));
    displaySettingsZoomButtons.setSummary(
        StringResources.getString(1589));
    // The checkbox starts from the computed setting; the branch below then either locks it on or
    // re-applies the stored value.
    displaySettingsZoomButtons.setChecked(isZoomButtonsEnabled(this));

    // When ZoomButtons can be used, the option is forced on and locked; isZoomButtonsEnabled
    // also returns true in that case.
    if (ZoomButtons.canUse()) {
        displaySettingsZoomButtons.setChecked(true);
        displaySettingsZoomButtons.setEnabled(false);
    } else {
        boolean zoomButtonsSetting = isZoomButtonsEnabled(this);
        displaySettingsZoomButtons.setChecked(zoomButtonsSetting);
    }

    CheckBoxPreference displaySettingsScaleBar
      = (CheckBoxPreference)screen.findPreference(
        "display_settings_scale_bar");

    displaySettingsScaleBar.setTitle(
        StringResources.getString(1287));
    displaySettingsScaleBar.setSummary(
        StringResources.getString(1286));

    boolean scaleBarSetting = isScaleBarEnabled(this);
    displaySettingsScaleBar.setChecked(scaleBarSetting);

    // remove the display units configuration option
    ListPreference displaySettingsUnits =
      (ListPreference) screen.findPreference(DisplaySettingsActivity.KEY_UNITS);
    // The units row is taken off the screen, but getUnits still reads any stored value and falls
    // back to AUTOMATIC when nothing is stored.
    screen.removePreference(displaySettingsUnits);

    ListPreference displaySettingsBubbleAction =
      (ListPreference) screen.findPreference(DisplaySettingsActivity.KEY_BUBBLE_ACTION);
    displaySettingsBubbleAction.setTitle(
        StringResources.getString(98));
    displaySettingsBubbleAction.setDialogTitle(
        StringResources.getString(98));

    // Each entry shows the action's label but stores its enum name, e.g. "GET_DIRECTION", so
    // getBubbleAction can turn the stored value back into a constant with valueOf.
    DirectionsAction[] values = DirectionsAction.values();
    String[] items = new String[values.length];
    String[] itemValues = new String[values.length];
    for (int i = 0; i < items.length; i++) {
      items[i] = values[i].getLabel();
      itemValues[i] = values[i].name();
    }
    displaySettingsBubbleAction.setEntries(items);
    displaySettingsBubbleAction.setEntryValues(itemValues);

    // Preselects the stored action, or GET_DIRECTION when none is stored, and puts its label into
    // the summary template.
    DirectionsAction selectedDirectionsAction = getBubbleAction(this);
    displaySettingsBubbleAction.setValue(selectedDirectionsAction.name());
    displaySettingsBubbleAction.setSummary(
        StringUtil.format(StringResources.getString(97),
        new String[] {
          selectedDirectionsAction.getLabel()
        }));

    displaySettingsBubbleAction.setOnPreferenceChangeListener(
        new DisplayLanguageListener(this, displaySettingsBubbleAction));
  }

  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
                                       Preference preference) {
                                         // Returns true for the two checkbox keys once the click
                                         // is logged and false for any other key; isChecked
                                         // already reflects the state after the click.
                                         String key = preference.getKey();
                                         if ("display_settings_zoom_buttons".equals(key)) {
                                           // Refreshes the zoom controls so the map picks up the
                                           // new setting right away.
                                           mapView.getZoomControls().refresh();
                                           boolean visible =
                                             ((CheckBoxPreference) preference).isChecked();

                                           // Logs "a=s" with id 72 when the zoom buttons are
                                           // turned on and 73 when they are turned off.
                                           UserEventReporter.logEventWithDetail(
                                               16,
                                               "s",
                                               UserEventReporter.joinFields(new String[] {
                                                 "a=s",
                                                 "i=" + (visible ? 72 : 73)
                                             }));
                                                 return true;
                                         } else if ("display_settings_scale_bar".equals(key)) {
                                           boolean visible =
                                             ((CheckBoxPreference) preference).isChecked();
                                           // Same event as for zoom, with id 74 when the scale bar
                                           // is shown and 75 when it is hidden.
                                           UserEventReporter.logEventWithDetail(
                                               16,
                                               "s",
                                               UserEventReporter.joinFields(new String[] {
                                                 "a=s",
                                                 "i=" + (visible ? 74 : 75)
                                             }));
                                                 return true;
                                         }

                                         return false;
  }

  /**
   * Checks if the zoom buttons are enabled.
   */
  public static boolean isZoomButtonsEnabled(Context context) {
      // When ZoomButtons can be used, true is returned before any preference is read or migrated.
      if (ZoomButtons.canUse()) {
          return true;
      }
      SharedPreferences sharedPreferences =
      context.getSharedPreferences("settings_preference", 0);

      LabsManager labs = LabsManager.getInstance();
      // If clearObsolete(34) returns true, the stored value is forced to true; commit writes it
      // synchronously, so the read below sees it.
      if (labs != null && labs.clearObsolete(Integer.valueOf(34))) {
          sharedPreferences.edit().putBoolean(
                  "display_settings_zoom_buttons", true).commit();
      }
      // Defaults to on only for small screens before Honeycomb: a large screen or Honeycomb and
      // later gives false.
      boolean defaultVal = !(AppConfig.getInstance().isLargeScreen()
                    || AndroidVersions.isHoneycombOrLater());
      return sharedPreferences.getBoolean("display_settings_zoom_buttons",
                                          defaultVal);
  }

  /**
   * Checks if the scale bar is enabled.
   */
  public static boolean isScaleBarEnabled(Context context) {
    SharedPreferences sharedPreferences =
      context.getSharedPreferences("settings_preference", 0);

      LabsManager labs = LabsManager.getInstance();
      // Same forcing step as for zoom buttons, triggered by clearObsolete(2).
      if (labs != null && labs.clearObsolete(Integer.valueOf(2))) {
          sharedPreferences.edit().putBoolean(
                  "display_settings_scale_bar", true).commit();
      }
      // With nothing stored, the scale bar is on only when AppConfig reports a large screen.
      return sharedPreferences.getBoolean("display_settings_scale_bar",
                                          (AppConfig.getInstance()).isLargeScreen());
  }


  public static int getUnits(Context context) {
    SharedPreferences sharedPreferences =
        context.getSharedPreferences("settings_preference", 0);
    String value = sharedPreferences.getString(
        DisplaySettingsActivity.KEY_UNITS, DistanceUnit.AUTOMATIC.name());
    // The stored enum name is turned into a constant and its code is returned; a stored string
    // that names no constant makes valueOf throw IllegalArgumentException.
    return DistanceUnit.valueOf(value).code;
  }

  public static DirectionsAction getBubbleAction(Context context) {
    SharedPreferences sharedPreferences =
        context.getSharedPreferences("settings_preference", 0);
    String value = sharedPreferences.getString(
        DisplaySettingsActivity.KEY_BUBBLE_ACTION, DirectionsAction.GET_DIRECTION.name());
    // Defaults to GET_DIRECTION; a stored value that names no constant makes valueOf throw
    // IllegalArgumentException.
    return DirectionsAction.valueOf(value);
  }

  static final String KEY_UNITS = "display_settings_units";
  static final String KEY_BUBBLE_ACTION = "display_settings_bubble_action";
}

package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesSettingsTest {

  @Test
  public void initSettingFillsOnlyAnUnsetSetting() {
    Context context = RuntimeEnvironment.getApplication();
    Preferences.getSettings(context, null).initSetting("UnitsSetting");
    assertEquals(0, Preferences.getInt(context, "UnitsSetting", -1));

    Preferences.putInt(context, "UnitsSetting", 2);
    Preferences.getSettings(context, null).initSetting("UnitsSetting");
    assertEquals(2, Preferences.getInt(context, "UnitsSetting", -1));
  }

  @Test
  public void modeSettingsKeepTheirOwnFile() {
    Context context = RuntimeEnvironment.getApplication();
    Preferences.getSettings(context, "drive").initSetting("UnitsSetting");
    assertEquals(-1, Preferences.getInt(context, "UnitsSetting", -1));
    assertEquals(0, Preferences.forMode(context, "drive").getInt("UnitsSetting", -1));
  }
}

package com.google.googlenav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.googlenav.settings.DirectionsAction;
import com.google.googlenav.ui.DistanceFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device configuration and the settings that AppConfig keeps across launches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppConfigTest {

  private Application app;
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    prefs = app.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    AppConfig.getInstance().initialize(app);
  }

  @Test
  public void distanceFormatterUsesTheUnitsTheUserChose() throws Exception {
    // The formatter reads its formats from the strings table once, when it loads; another test may
    // have loaded it first, so the two formats this test reads are set on it directly.
    setFormat("midFormat", "{0} m");
    setFormat("shortFormat", "{0} ft");

    assertEquals("100 m", DistanceFormatter.formatAltitude(100, 1));
    prefs.edit().putInt("distance_units", 2).commit();
    assertEquals("328 ft", DistanceFormatter.formatAltitude(100, 1));
  }

  private static void setFormat(String name, String format) throws Exception {
    java.lang.reflect.Field field = DistanceFormatter.class.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, format);
  }

  @Test
  public void directionsActionIsKeptForTheNextLaunch() {
    assertEquals(DirectionsAction.GET_DIRECTION, AppConfig.getInstance().getDirectionsAction());
    AppConfig.getInstance().setDirectionsAction(DirectionsAction.STREET_VIEW);

    AppConfig.getInstance().initialize(app);
    assertEquals(DirectionsAction.STREET_VIEW, AppConfig.getInstance().getDirectionsAction());
  }

  @Test
  public void newInstallHasNoFriendsSettingsToUpgrade() {
    assertNull(AppConfig.getInstance().getFriendsUpgradeState());
  }

  @Test
  public void legacyFriendsSettingsAreUpgradedOnce() {
    prefs.edit().putBoolean("friends_terms_accepted", true).commit();
    FriendsUpgradeState state = AppConfig.getInstance().getFriendsUpgradeState();
    assertTrue(state.upgrade);
    assertFalse(state.reset);
    assertTrue(state.termsAccepted);

    AppConfig.getInstance().setFriendsUpgradeVersion(AppConfig.getCurrentFriendsUpgradeVersion());
    assertNull(AppConfig.getInstance().getFriendsUpgradeState());
  }

  @Test
  public void friendsSettingsOfALaterVersionAreReset() {
    prefs.edit().putInt("friends_upgrade_version",
        AppConfig.getCurrentFriendsUpgradeVersion() + 1).commit();
    FriendsUpgradeState state = AppConfig.getInstance().getFriendsUpgradeState();
    assertTrue(state.reset);
    assertFalse(state.upgrade);
    assertFalse(state.termsAccepted);
  }

  @Test
  @Config(qualifiers = "sw600dp")
  public void tabletGetsTheTwoPaneLayouts() {
    assertTrue(AppConfig.getInstance().isTabletLayout());
    assertFalse(AppConfig.getInstance().usesPhoneLayout());
  }

  @Test
  @Config(qualifiers = "sw360dp")
  public void phoneGetsThePhoneLayouts() {
    assertFalse(AppConfig.getInstance().isTabletLayout());
    assertTrue(AppConfig.getInstance().usesPhoneLayout());
  }
}

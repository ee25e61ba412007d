package com.google.googlenav.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.googlenav.BaseFeature;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.friend.FriendPrefs;
import com.google.googlenav.ui.wizard.ConfirmationListener;
import com.google.googlenav.ui.wizard.WizardManager;

import app.wifi.WifiAccessPoint;

import geo.LayerContextImpl;
import geo.LayerServices;
import location2.LocationProvider;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The check of the location preferences against their stored values, and the dialog it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrippledPrefsManagerTest {

  private static final String LBS = "LBS_CRIPPLED_PREF";
  private static final String WIFI = "WIFI_CRIPPLED_PREF";
  private static final String GO_AWAY = "LBS_GO_AWAY_AND_DONT_COME_BACK";
  private static final String FROM_SETTINGS = "IS_COMING_FROM_SETTINGS_PAGE";

  /** The dialogs shown: their message and listener. */
  private final List<String> messages = new ArrayList<String>();
  private final List<ConfirmationListener> dialogs = new ArrayList<ConfirmationListener>();
  /** The trackers the settings page was opened for. */
  private final List<Object> settingsOpened = new ArrayList<Object>();

  private boolean hasFix;
  private LocationTracker tracker;
  private CrippledPrefsManager manager;

  @BeforeClass
  public static void startExecutor() {
    ExecutorProvider.getExecutor().start();
  }

  @Before
  public void setUp() {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    String[] strings = new String[1600];
    for (int i = 0; i < strings.length; i++) {
      strings[i] = "s" + i;
    }
    com.google.googlenav.common.Config.getInstance().setStrings(strings);
    // No wifi information: the wifi preference computes 1.
    WifiAccessPoint.setProvider(null);
    for (String key : new String[] {LBS, WIFI, GO_AWAY, FROM_SETTINGS}) {
      com.google.googlenav.common.Config.getInstance().getPreferenceStore()
          .writePreference(key, null);
    }
    LocationProvider source = (LocationProvider) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class[] {LocationProvider.class},
        (proxy, method, args) -> method.getName().equals("hasFix") ? hasFix : null);
    tracker = new LocationTracker(source, null,
        new LayerContextImpl(new LayerServices(0, 0, 0, 100, 100, 0), null, null, false),
        null, null);
    WizardManager wizard = new WizardManager(new UiThreadHandler(), null, null, null, null,
        false, null, null, null) {
      @Override
      public void showConfirmation(String title, CharSequence text, String positiveText,
          String negativeText, boolean hasNo, String noText, ConfirmationListener callback) {
        messages.add(text.toString());
        dialogs.add(callback);
      }
    };
    BaseFeature feature = (BaseFeature) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {BaseFeature.class}, (proxy, method, args) -> {
          if (method.getName().equals("openSettings")) {
            settingsOpened.add(args[0]);
          }
          return null;
        });
    manager = new CrippledPrefsManager(tracker, wizard, feature);
  }

  @After
  public void dropStrings() {
    com.google.googlenav.common.Config.getInstance().setStrings(null);
  }

  /** The value each preference computes now: 0 with an accurate fix or wifi off, else 1. */
  private int lbsNow() {
    return hasFix ? 0 : 1;
  }

  private int wifiNow() {
    return LocationTracker.isCompassAccurate() ? 0 : 1;
  }

  /** Runs the background preference tasks and the UI thread until the check has settled. */
  private void settle() throws InterruptedException {
    final Object done = new Object();
    final boolean[] ran = new boolean[1];
    for (int round = 0; round < 5; round++) {
      // The executor is serial: a read queued now answers after everything queued before it.
      ran[0] = false;
      FriendPrefs.getIntPrefAsync("unused", 0, value -> {
        synchronized (done) {
          ran[0] = true;
          done.notifyAll();
        }
      });
      synchronized (done) {
        long end = System.currentTimeMillis() + 5000;
        while (!ran[0] && System.currentTimeMillis() < end) {
          done.wait(50);
        }
      }
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** The location preference stored as 1 now computes 0, wifi computes what it stored: a dialog. */
  private void showTheDialog() throws Exception {
    hasFix = true;
    FriendPrefs.setIntPref(LBS, 1);
    FriendPrefs.setIntPref(WIFI, wifiNow());
    manager.resetAll();
    settle();
  }

  @Test
  public void aPreferenceTurnedOnSinceItWasStoredShowsTheDialog() throws Exception {
    showTheDialog();

    assertEquals(1, dialogs.size());
    assertTrue(manager.fetched);
    // Only the preference whose state is 0 is listed, by its label (string 612); the wifi one
    // (string 613) computes 1 and is left out.
    String[] lines = messages.get(0).split("\n");
    assertTrue(java.util.Arrays.asList(lines).contains("s577"));
    assertTrue(!java.util.Arrays.asList(lines).contains("s578"));
  }

  @Test
  public void acceptingTheDialogMarksTheReturnAndOpensTheSettingsOfTheTracker()
      throws Exception {
    showTheDialog();

    dialogs.get(0).onPositive(true);

    assertEquals(1, FriendPrefs.getIntPref(FROM_SETTINGS, -1));
    assertEquals(0, FriendPrefs.getIntPref(GO_AWAY, -1));
    assertEquals(1, settingsOpened.size());
    assertSame(tracker, settingsOpened.get(0));
  }

  @Test
  public void decliningTheDialogStoresTheCurrentValuesSoItIsNotShownAgain() throws Exception {
    showTheDialog();

    dialogs.get(0).onNegative(false);
    settle();

    assertEquals(0, FriendPrefs.getIntPref(LBS, -1));
    assertEquals(-1, FriendPrefs.getIntPref(GO_AWAY, -1));
    manager.resetAll();
    settle();
    assertEquals(1, dialogs.size());
  }

  @Test
  public void aPreferenceThatLostItsFixIsStoredSilently() throws Exception {
    hasFix = false;
    FriendPrefs.setIntPref(LBS, 0);
    FriendPrefs.setIntPref(WIFI, wifiNow());

    manager.resetAll();
    settle();

    assertTrue(dialogs.isEmpty());
    assertEquals(1, FriendPrefs.getIntPref(LBS, -1));
    assertTrue(manager.fetched);
  }

  @Test
  public void nothingStoredCountsAsChanged() throws Exception {
    hasFix = true;
    FriendPrefs.setIntPref(WIFI, wifiNow());

    manager.resetAll();
    settle();

    assertEquals(1, dialogs.size());
  }

  @Test
  public void comingBackFromTheSettingsPageStoresTheValuesAndClearsTheMark() throws Exception {
    hasFix = true;
    FriendPrefs.setIntPref(LBS, 1);
    FriendPrefs.setIntPref(FROM_SETTINGS, 1);

    manager.setLbsGoAway(false);
    settle();

    assertTrue(dialogs.isEmpty());
    assertTrue(manager.fetched);
    assertEquals(lbsNow(), FriendPrefs.getIntPref(LBS, -1));
    assertEquals(wifiNow(), FriendPrefs.getIntPref(WIFI, -1));
    assertEquals(-1, FriendPrefs.getIntPref(FROM_SETTINGS, 0));
  }

  @Test
  public void withoutTheReturnMarkEveryPreferenceIsCheckedAgain() throws Exception {
    hasFix = true;
    FriendPrefs.setIntPref(LBS, 1);
    FriendPrefs.setIntPref(WIFI, wifiNow());

    manager.setLbsGoAway(false);
    settle();

    assertEquals(1, dialogs.size());
  }

  @Test
  public void aStoredGoAwayEndsTheCheckUnlessLbsGoAwayIsSet() throws Exception {
    hasFix = true;
    FriendPrefs.setIntPref(LBS, 1);
    FriendPrefs.setIntPref(GO_AWAY, 0);

    manager.setLbsGoAway(false);
    settle();
    assertTrue(dialogs.isEmpty());
    assertTrue(manager.fetched);
    assertEquals(1, FriendPrefs.getIntPref(LBS, -1));

    manager.setLbsGoAway(true);
    settle();
    assertEquals(1, dialogs.size());
  }

  @Test
  public void lbsGoAwayShowsTheDialogEvenWhenNothingChanged() throws Exception {
    hasFix = true;
    FriendPrefs.setIntPref(LBS, lbsNow());
    FriendPrefs.setIntPref(WIFI, wifiNow());

    manager.setLbsGoAway(true);
    settle();

    assertEquals(1, dialogs.size());
  }
}

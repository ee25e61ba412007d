package com.google.googlenav.common;

import com.google.googlenav.friend.reporting.ReportScheduler;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import clock.SystemClock;

import com.google.googlenav.common.io.PersistentStore;
import com.google.googlenav.common.io.PreferenceStore;

import graphics.GlyphFactory;

import java.io.DataInput;
import java.io.IOException;
import java.util.Locale;

import net.NetworkClient;

/**
 * The platform configuration: the application context, the clock, the stores and the
 * localized strings. One instance exists per process, created by getOrCreateInstance.
 */
public class Config {

  private static Config instance;

  /**
   * The strings table that getString reads, by index. Null until strings are loaded.
   */
  private static String[] strings;

  private static Locale locale = Locale.getDefault();

  private final Context context;
  private final Clock clock = new SystemClock();
  private final PreferenceStore preferenceStore;
  private final PersistentStore store;
  private final GlyphFactory glyphFactory = new GlyphFactory();
  private final NetworkClient networkClient = new NetworkClient();

  protected Config(Context context) {
    this.context = context;
    this.preferenceStore = new PreferenceStore(context);
    this.store = new PersistentStore(context);
  }

  /**
   * The instance, or null before getOrCreateInstance has run.
   */
  public static Config getInstance() {
    return instance;
  }

  public static synchronized Config getOrCreateInstance(Context context) {
    if (instance == null) {
      instance = new Config(context.getApplicationContext() != null
          ? context.getApplicationContext() : context);
    }
    return instance;
  }

  public Context getContext() {
    return context;
  }

  public Clock getClock() {
    return clock;
  }

  public PreferenceStore getPreferenceStore() {
    return preferenceStore;
  }

  public PersistentStore getStore() {
    return store;
  }

  public GlyphFactory getGlyphFactory() {
    return glyphFactory;
  }

  public NetworkClient getNetworkClient() {
    return networkClient;
  }

  public LocationManager getLocationManager() {
    return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
  }

  // * * * strings

  /**
   * The string at index in the loaded table; empty while no table is loaded.
   */
  public static String getString(int index) {
    String[] table = strings;
    return table == null ? "" : table[index];
  }

  /**
   * The string of the application's resource id.
   */
  public static String getResourceString(int id) {
    return instance.context.getString(id);
  }

  /**
   * Replaces the strings table; null drops it.
   */
  public void setStrings(String[] newStrings) {
    strings = newStrings;
  }

  /**
   * Reads a strings table: a count, then that many UTF strings. When install is set the table
   * becomes the one that getString reads.
   *
   * @param key the name of the strings set
   */
  public static String[] loadStrings(String key, DataInput input, boolean install)
      throws IOException {
    int count = input.readInt();
    String[] table = new String[count];
    for (int i = 0; i < count; i++) {
      table[i] = input.readUTF();
    }
    if (install) {
      strings = table;
    }
    return table;
  }

  /**
   * Strings come from the application's resources, not the server, when the locale's language
   * is the one the application ships.
   */
  public boolean useLocalStrings() {
    return getLanguage().equals(
        context.getResources().getConfiguration().locale.getLanguage());
  }

  /**
   * The name under which the strings of a locale are fetched and stored.
   */
  public String getRemoteStringsUrl(String localeName) {
    return "strings_" + localeName + "_" + getVersionString();
  }

  // * * * locale

  public void setLocale(Locale newLocale) {
    locale = newLocale;
  }

  public static String getLanguage() {
    return locale.getLanguage();
  }

  /**
   * The locale's name, e.g. "ja_JP".
   */
  public static String getLocale() {
    return locale.toString();
  }

  public static Locale getLocaleSetting() {
    return locale;
  }

  /**
   * Queries are joined to their location by a plain space where the language writes no
   * separator marks of its own.
   */
  public static boolean usesSpaceSeparator() {
    String language = getLanguage();
    return language.equals("ja") || language.equals("zh") || language.equals("ko");
  }

  public void updateConfiguration(Configuration configuration) {
    if (configuration.locale != null) {
      locale = configuration.locale;
    }
  }

  // * * * device and build

  /**
   * Directions are restricted where the device reports no telephony, as on a wifi-only tablet.
   */
  public static boolean isRestricted() {
    return !instance.context.getPackageManager().hasSystemFeature(
        PackageManager.FEATURE_TELEPHONY);
  }

  /**
   * Rich text needs the HTML rendering of Android 3.0 and later.
   */
  public static boolean isRichTextEnabled() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  }

  public boolean isUiThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  /**
   * The view switcher is hidden where the screen is too small to hold it.
   */
  public boolean hidesViewSwitcher() {
    return context.getResources().getConfiguration().smallestScreenWidthDp < 320;
  }

  public float getDensity() {
    return context.getResources().getDisplayMetrics().density;
  }

  public int getScreenDensity() {
    return context.getResources().getDisplayMetrics().densityDpi;
  }

  /**
   * Converts density independent pixels to pixels, rounded.
   */
  public int dipToPixels(double dips) {
    return (int) (dips * getDensity() + 0.5);
  }

  private PackageInfo getPackageInfo() {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  public String getVersionName() {
    return getPackageInfo().versionName;
  }

  public int getVersionCode() {
    return getPackageInfo().versionCode;
  }

  /**
   * The client version as reported to the server: version name and code.
   */
  public String getClientVersion() {
    PackageInfo info = getPackageInfo();
    return info.versionName + "." + info.versionCode;
  }

  public static String getVersionString() {
    return instance.getVersionName();
  }

  public static String getClientId() {
    return instance.context.getPackageName();
  }

  public static String getBuildDetails() {
    return Build.MANUFACTURER + " " + Build.MODEL + " (" + Build.VERSION.RELEASE + ", "
        + Build.VERSION.SDK_INT + ")" + (BuildInfo.isDebugBuild() ? " debug" : "");
  }

  /**
   * The network operator and the radio type, as shown in the about screen.
   */
  public static String getCellInfo() {
    TelephonyManager telephony =
        (TelephonyManager) instance.context.getSystemService(Context.TELEPHONY_SERVICE);
    if (telephony == null) {
      return "";
    }
    return telephony.getNetworkOperatorName() + " " + telephony.getNetworkOperator() + " "
        + telephony.getPhoneType();
  }

  private ReportScheduler reportScheduler;

  public synchronized ReportScheduler getReportScheduler() {
    if (reportScheduler == null) {
      reportScheduler = new ReportScheduler(context);
    }
    return reportScheduler;
  }
}

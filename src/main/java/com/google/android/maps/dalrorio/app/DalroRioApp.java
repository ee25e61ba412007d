/*
 * Process-wide application delegate for navigation: it sets up the framework once, holds the
 * single app instance, and tracks the current activity, service and latest location. initialize
 * must run before getInstance returns anything. It runs the one-time framework setup, creates the
 * instance, and installs it as the delegate of the maps application if no delegate is set yet.
 * Feature checks read a shared-preferences override first. After that they use the static
 * availability tracker, the current client parameters and a rollout bucket taken from the region.
 * Version migrations run during framework setup, and each one runs only once per upgrade.
 */
package com.google.android.maps.dalrorio.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.provider.Settings;

import com.google.android.maps.dalrorio.vector.FeatureFlags;
import com.google.googlenav.AvailabilityTracker;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.android.AndroidEnvironment;
import com.google.googlenav.android.AndroidGmmApplication;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.android.ApplicationDelegate;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.android.MapUiEnvironment;

import app.core.ClientParameterValues;
import app.core.CrashHandler;
import app.core.ParameterManager;
import app.core.Preferences;
import app.dalrorio.DalroRioLocation;
import compass.CompassRegistry;
import compass.CompassSource;
import directions2.CategoryRegistry;
import geo.GeoPoint;
import settings.AppSettings;
import settings.LocationController;
import util.Logger;

import java.io.File;
import java.util.List;

public class DalroRioApp implements ApplicationDelegate {

  /**
   * Created in the static block and shared by every caller. configureFeatures requests
   * restrictions 1, 2 and 3 on it, and isRmiEnabled queries restriction 2.
   */
  private static final AvailabilityTracker sharedState;

  private static volatile boolean ready;

  /**
   * Set only after every framework step has returned, so if a step throws, the next initialize
   * call runs the whole setup again.
   */
  private static boolean initialized;

  private static MapUiEnvironment uiEnvironment;

  private final Application application;
  /**
   * Written by the activity and service through the setters; the app itself never clears them.
   */
  private NavigationActivity activity;
  private NavigationService service;
  private static DalroRioApp instance;

  private DalroRioApp(Application application) {
    this.application = application;
  }

  public Activity getCurrentActivity() {
    return getActivity();
  }

  public static DalroRioApp getInstance() {
    return instance;
  }

  public static boolean isCreated() {
    return instance != null;
  }

  public static boolean isReady() {
    return ready;
  }

  private static void initFramework(Context context) {
    // Installed first, so uncaught exceptions thrown by any later setup step on this thread reach
    // the crash handler.
    Thread.currentThread().setUncaughtExceptionHandler(new CrashHandler());
    // Runs before any library is set up, so migrations delete old files and caches before anything
    // can open them.
    checkVersionUpgrade(context);
    // The libraries and the request dispatcher that the availability checks below use, set up
    // as the maps start sets them up.
    AndroidGmmApplicationDelegate.initializeLibraries(context);
    AndroidGmmApplicationDelegate.startDispatcher(context);
    FeatureFlags.initialize(context, FeatureFlags.settings, "DalroRio", 2131165187, new AndroidEnvironment(context));
    // The loaded settings feed CategoryRegistry below, which is why the load comes first.
    LocationController provider = AppSettings.load();
    configureFeatures();
    CategoryRegistry.initialize(context, provider);
    RouteIconFactory.initialize(context);
    uiEnvironment = new MapUiEnvironment(context);
    // The compass that fills in the headings that fixes lack, registered and started as the maps
    // start does it; its declination follows the last fix.
    CompassSource compass = new CompassSource(
        () -> instance == null ? null : instance.settingsProvider, Config.getInstance().getClock());
    CompassRegistry.register(compass);
    compass.start(context);
    ExecutorProvider.getExecutor().start();
    // Marked only after the executor has started, as the last step.
    initialized = true;
  }

  public static void initialize(Application application) {
    if (!initialized) {
      initFramework(application);
    }

    // The application must be an AndroidGmmApplication, or this cast throws ClassCastException.
    AndroidGmmApplication gmmApp = (AndroidGmmApplication) application;
    // The single instance is created once, also where the maps app's delegate is in place, which
    // is kept; otherwise the instance becomes the delegate.
    if (instance == null) {
      instance = new DalroRioApp(application);
    }
    if (gmmApp.getDelegate() == null) {
      gmmApp.setDelegate(instance);
    }
  }

  @Override
  public void shutdown() {
    FeatureFlags.shutdown();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    Config.getInstance().updateConfiguration(newConfig);
    // Rebuilds the categories for the new configuration, this time without a settings provider.
    CategoryRegistry.initialize(application.getApplicationContext());
    FeatureFlags.setLocale(newConfig.locale);
  }

  @Override
  public void releaseResources() {
    FeatureFlags.release();
  }

  public void setActivity(NavigationActivity activity) {
    this.activity = activity;
  }

  public NavigationActivity getActivity() {
    return activity;
  }

  public void setService(NavigationService service) {
    this.service = service;
  }

  public NavigationService getService() {
    return service;
  }

  private DalroRioLocation settingsProvider;

  public boolean isRmiEnabled(Context context) {
    // A stored RmiOverride wins outright. Without it, the result needs a known location where
    // restriction 2 is available, current client parameters, and a region inside the threshold-B
    // rollout.
    SharedPreferences prefs = context.getSharedPreferences("DalroRio", 0);
    if (prefs.contains("RmiOverride")) {
      return prefs.getBoolean("RmiOverride", false);
    }
    if (settingsProvider != null) {
      GeoPoint pt = settingsProvider.toE6Coordinate();
      if (sharedState.isAvailable(2, pt, false)) {
        ClientParameterValues params = ParameterManager.getCurrent();
        return params != null && isInRollout(Logger.getRegion(context), params.getThresholdB());
      }
    }
    return false;
  }

  public boolean isOfflineRoutingEnabled(Context context, ClientParameterValues params) {
    // Order of checks: a stored override, then true on debug builds, then the threshold-C rollout.
    // If none of them applies, including when params is null, the result is false.
    SharedPreferences prefs = context.getSharedPreferences("DalroRio", 0);
    if (prefs.contains("OfflineRoutingOverride")) {
      return prefs.getBoolean("OfflineRoutingOverride", false);
    }
    if (BuildInfo.isDebugBuild()) {
      return true;
    }
    if (params != null) {
      return isInRollout(Logger.getRegion(context), params.getThresholdC());
    }
    return false;
  }

  // Buckets the region by its hash into 0..99 and compares it with the rollout percentage.
  private static boolean isInRollout(String region, int threshold) {
    // Thresholds of 0 or below always give false, and 100 or above always give true. A null or
    // empty region gives false. For example, with a region hash of 1234 and threshold 50, the
    // bucket is 34, and 34 < 50 gives true.
    if (threshold > 0) {
      if (threshold >= 100) {
        return true;
      }
      if (region != null && region.length() > 0) {
        return Math.abs(region.hashCode()) % 100 < threshold;
      }
    }
    return false;
  }

  public AvailabilityTracker getSharedState() {
    return sharedState;
  }

  public static boolean hasGpsProvider(Context context) {
    // A null setting means false. The check is a substring match for "gps" in the stored value.
    String enabledProviders = Settings.System.getString(context.getContentResolver(), "location_providers_allowed");
    return enabledProviders != null && enabledProviders.contains("gps");
  }

  public static boolean hasSpeechRecognizer(Context context) {
    return isIntentHandled(context, "android.speech.action.RECOGNIZE_SPEECH");
  }

  public static boolean isIntentHandled(Context context, String action) {
    PackageManager pm = context.getPackageManager();
    Intent intent = new Intent(action);
    // True when at least one activity can resolve the action.
    List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0x10000);
    return apps.size() > 0;
  }

  public void setSettingsProvider(DalroRioLocation provider) {
    this.settingsProvider = provider;
  }

  private static void configureFeatures() {
    sharedState.requestRestrictions(new int[]{1, 2, 3});
  }

  private static void checkVersionUpgrade(Context context) {
    // With no stored value the default is 3300, which is below every migration threshold, so a
    // first run performs all three migrations.
    int lastVersion = Preferences.getInt(context, "LastRunVersion", 3300);
    int currentVersion = Integer.parseInt("6100020");
    if (lastVersion != currentVersion) {
      // The new version is stored only after the migrations return, so a migration that throws
      // runs again on the next start.
      runVersionMigrations(context, lastVersion, currentVersion);
      Preferences.putInt(context, "LastRunVersion", currentVersion);
    }
  }

  private static void runVersionMigrations(Context context, int lastVersion, int currentVersion) {
    // Each step runs only when the upgrade crosses its threshold. For example, going from 4100 to
    // 6100020 runs the 4200 and 5006 steps but not the 4000 step.
    if (lastVersion < 4000 && currentVersion >= 4000) {
      File dir = new File(Environment.getExternalStorageDirectory().getPath(), "google_maps_navigation");
      Logger.clearDirectory(dir, context);
    }

    if (lastVersion < 4200 && currentVersion >= 4200) {
      int i = 6;
      // Counts down from index 6 and stops at the first index whose file deleteFile cannot remove.
      while (i >= 0 && context.deleteFile("._speech_nav_" + i + ".wav")) {
        i--;
      }
    }

    if (lastVersion < 5006 && currentVersion >= 5006) {
      File cacheDir = Logger.getCacheDirectory(context);
      Logger.deleteCache(cacheDir, "cache_ImageTileStore");
      Logger.deleteCache(cacheDir, "cache_LayerTileStore");
      Logger.deleteCache(cacheDir, "cache_RoadGraphTileStore");
      Logger.deleteCache(cacheDir, "cache_VectorTileStore");
      Logger.deleteCache(cacheDir, "cache_Resource");
    }
  }

  static {
    sharedState = new AvailabilityTracker();
  }
}

package com.google.googlenav.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.google.android.maps.dalrorio.vector.FeatureFlags;
import com.google.googlenav.AppConfig;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.FriendsUpgradeState;
import com.google.googlenav.clientparam.ClientParameters;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.common.util.DebugLog;
import com.google.googlenav.friend.FriendSignIn;
import com.google.googlenav.friend.FriendStats;
import com.google.googlenav.friend.LocationReportingManager;
import com.google.googlenav.friend.OptInHistory;
import com.google.googlenav.friend.TermsAcceptanceManager;
import com.google.googlenav.friend.reporting.ReportingScheduler;
import com.google.googlenav.networkinitiated.NetworkInitiatedRequest;

import cell.AndroidCellInfoSource;
import cell.CellTowerInfo;
import location2.CompositeLocationProvider;
import log.UserEventReporter;
import util.Logger;
import app.login.AuthSession;
import networkrequest.NetworkRequestListener;
import settings.AppSettings;
import app.wifi.AndroidWifiInfoSource;
import app.wifi.WifiAccessPoint;

/**
 * Keeps track of the application-level state and lifecycle callbacks.
 */
public class AndroidGmmApplicationDelegate implements ApplicationDelegate {

  /**
   * Assigned once in the constructor, so getAppController never returns null on a constructed
   * delegate.
   */
  private final AndroidState appController;
  private static AndroidGmmApplicationDelegate instance;

  private AndroidGmmApplicationDelegate(AndroidGmmApplication application) {
    Log.d("Maps", "Build: 6100020");
    // We need to initialize the external libraries before hooking up any
    // resources that might rely on these libraries.
    initializeLibraries(application);

    // The device is read before AndroidState, which builds the map for its kind of map view.
    AppConfig.getInstance().initialize(application);

    // The dispatcher is created and started before AndroidState, which receives it as a
    // constructor argument.
    AppSettings dispatcher = startDispatcher(application);
    appController = new AndroidState(
        application, ExecutorProvider.getExecutor(), dispatcher);

    // Friends upgrade and network-initiated requests run only when AppConfig reports ready after
    // initialize; otherwise both are skipped.
    if (AppConfig.getInstance().isReady()) {
      upgradeFriendsSettings(application);
      initNetworkInitiatedRequests(application);
    }
  }

  /**
   * Runs at most once per delegate, before the network-initiated request listeners are added.
   */
  private void upgradeFriendsSettings(AndroidGmmApplication application) {
    FriendsUpgradeState result = AppConfig.getInstance().getFriendsUpgradeState();
    if (result == null) {
      // Nothing to upgrade.
      return;
    }
    // reset wins when both reset and upgrade are set.
    if (result.reset) {
      // Reset the opt-in history and terms acceptance.
      OptInHistory.clearHistory();
      TermsAcceptanceManager.clearTermsAccepted();
      // Clear auth tokens. The user will be required to reauthorize.
      AuthSession.getInstance().suspend();
      FriendStats.signOut();
    } else if (result.upgrade) {
      Log.d("Maps", "Upgrading friends opt in, now split reporting.");
      // Without accepted terms the upgrade changes nothing and the upgrade version is not
      // recorded.
      if (result.termsAccepted) {
        TermsAcceptanceManager.setTermsAccepted();
        // Change the per-account value.
        LocationReportingManager.acceptTerms();
        // Re-seed the reporting opt in values.
        OptInHistory.upgradeLegacyEntries();
        // Mark the upgrade as already performed for the next launch.
        AppConfig.getInstance().setFriendsUpgradeVersion(
            AppConfig.getCurrentFriendsUpgradeVersion());

        // Schedule a report to update the reporting status.
        Config.getInstance().getReportScheduler().schedule();

        // Update the reporting status right away.
        ReportingScheduler.refresh(application);
      }
    }
  }

  private void initNetworkInitiatedRequests(AndroidGmmApplication application) {
    // Both listeners are added only here, and the constructor runs once while instance stays set.
    FriendSignIn.getFriendsState().addListener(new NetworkRequestListener(application));

    NetworkInitiatedRequest networkInitiatedRequest =
        new NetworkInitiatedRequest(application);
    FriendSignIn.getFriendsState().addListener(networkInitiatedRequest);
    // Called after both listeners are added to FriendSignIn.
    networkInitiatedRequest.onRestart();
  }

  /**
   * Get or create the single instance of this class.
   */
  public static AndroidGmmApplicationDelegate getOrCreateInstance(Application app) {
    // The cast requires app to be an AndroidGmmApplication.
    if (instance == null) {
      DebugLog.logMessage("AndroidGmmApplicationDelegate.getInstance");
      // instance is assigned only after the constructor returns, so code reached from the
      // constructor must not rely on getInstance.
      instance = new AndroidGmmApplicationDelegate((AndroidGmmApplication) app);
      ((AndroidGmmApplication) app).setDelegate(instance);
      DebugLog.logWarning("AndroidGmmApplicationDelegate.getInstance");
    }
    return instance;
  }

  /**
   * Get the single instance of this class. We use this method everywhere, but
   * the {@code getOrCreateInstance} should only be used by the {@code
   * Application} class.
   */
  public static AndroidGmmApplicationDelegate getInstance() {
    // The assert fires only with assertions enabled; otherwise null is returned before creation.
    assert instance != null;
    return instance;
  }

  /**
   * Lets callers check first, since getInstance gives null until getOrCreateInstance has run.
   */
  public static boolean isInitialized() {
    return instance != null;
  }

  /**
   * Return the application state controller.
   */
  public AndroidState getAppController() {
    return appController;
  }

  public AndroidGmmApplication getApplication() {
    return appController.getApplication();
  }
  
  /**
   * @see com.google.googlenav.android.ApplicationDelegate#shutdown()
   */
  @Override
  public void shutdown() {
    // Each singleton is checked before use, so parts that were never created are skipped.
    if (AppConfig.getInstance().usesVectorMaps()) {
      FeatureFlags.shutdown();
    }
    if (appController.getMapState() != null) {
      appController.getMapState().setRunning(false);
    }
    if (AppSettings.getInstance() != null) {
      // Stopped before its instance is cleared.
      AppSettings.getInstance().stop();
      AppSettings.clearInstance();
    }
    if (CompositeLocationProvider.getInstance() != null) {
      CompositeLocationProvider.clearInstance();
    }
  }

  /**
   * @see android.app.Application#onConfigurationChanged(Configuration)
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Update the android-specific config settings.
    Config.getInstance().updateConfiguration(newConfig);

    // Propagate the message to the main controller.
    appController.onConfigChanged(newConfig);
  }
  

  /**
   * @see com.google.googlenav.android.ApplicationDelegate#releaseResources()
   */
  @Override
  public void releaseResources() {
    // Only the preference cache is cleared; the controller and dispatcher stay in place.
    PreferenceReader.clearCache();
  }

  /**
   * @see com.google.googlenav.android.ApplicationDelegate#getActivity()
   */
  @Override
  public Activity getActivity() {
    return appController.getActivity();
  }
  
  /**
   * Initialize various libraries.
   *
   * @param context an {@code AndroidGmmApplication} or {@code
   *        AndroidGmmActivity}
   */
  public static void initializeLibraries(Context context) {
    // Make sure Config is initialized.
    Config.getOrCreateInstance(context);

    // Set up the UserEventReporter store if it isn't set yet.
    if (!(UserEventReporter.getStore() instanceof FrameScheduler)) {
      // Runs from both the application and activities. The type check keeps an existing
      // FrameScheduler store and replaces any other store.
      UserEventReporter.setStore(new FrameScheduler(context));
    }

    // A provider is installed only if none is configured, so one set earlier is kept.
    if (!WifiAccessPoint.isConfigured()) {
      WifiAccessPoint.setProvider(new AndroidWifiInfoSource());
    }
    if (!CellTowerInfo.isConfigured()) {
      CellTowerInfo.setProvider(new AndroidCellInfoSource());
    }

    // The shared executor runs the app's background tasks; starting it again does nothing.
    ExecutorProvider.getExecutor().start();
  }

  /**
   * Clear the user event log.
   */
  public static void flushLogs() {
    UserEventReporter.clearEventLog();
  }

  /**
   * Get or create the dispatcher and start it.
   *
   * @param app an application or activity context
   * @return the dispatcher instance
   */
  public static AppSettings startDispatcher(Context app) {

    DebugLog.logMessage("AndroidGmmApplicationDelegate.startUpDispatcher");

    // Perform initialization of dispatcher in all cases.
    AppSettings dispatcher =
        getOrCreateDispatcher(Config.getVersionString(), app);
    // start runs on every call, also when an existing dispatcher is reused.
    dispatcher.start();
    DebugLog.logWarning("AndroidGmmApplicationDelegate.startUpDispatcher");

    return dispatcher;
  }

  /**
   * Get the existing instance of {@link AppSettings} or create a new one, and
   * hand it to the client parameters.
   *
   * @param versionString not used
   * @param context used to create a new instance
   * @return an instance of {@link AppSettings}
   */
  private static AppSettings getOrCreateDispatcher(String versionString,
      Context context) {
    // If an instance already exists, use it.
    AppSettings dispatcher = AppSettings.getInstance();
    if (dispatcher == null) {
      // Created only when AppSettings.getInstance returns null.
      dispatcher = new AppSettings();
      dispatcher.setServiceName("GMM");
    }

    // ClientParameters is pointed at the dispatcher on every call, whether it was reused or newly
    // created.
    ClientParameters.setDispatcher(dispatcher);
    return dispatcher;
  }
  
}

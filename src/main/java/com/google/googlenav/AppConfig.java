package com.google.googlenav;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.googlenav.common.Config;
import com.google.googlenav.settings.DirectionsAction;
import com.google.googlenav.settings.DisplaySettingsActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The configuration of the application on this device: which layouts and features it uses,
 * derived from the screen and the platform, and the few settings that it keeps across launches.
 */
public class AppConfig {

  /**
   * Bumped when the friends opt-in settings change their form; see getFriendsUpgradeState.
   */
  private static final int FRIENDS_UPGRADE_VERSION = 2;

  private static final String PREFS_NAME = "app_config";
  private static final String KEY_FRIENDS_UPGRADE_VERSION = "friends_upgrade_version";
  private static final String KEY_DIRECTIONS_ACTION = "directions_action";
  private static final String KEY_PREFETCH_OVER_MOBILE = "prefetch_over_mobile";
  private static final String KEY_DISTANCE_UNITS = "distance_units";
  /**
   * Written by the versions before the split of terms and reporting.
   */
  private static final String KEY_LEGACY_TERMS_ACCEPTED = "friends_terms_accepted";

  private static final String MAPS_URL = "http://maps.google.com/";

  private static final AppConfig instance = new AppConfig();

  /**
   * Null until initialize has run; until then the settings stay in memory only.
   */
  private SharedPreferences preferences;
  private boolean ready;
  private String appName = "";
  private String version = "";

  private boolean tablet;
  private boolean largeScreen;
  private boolean smallScreen;
  private boolean actionBar;
  private boolean vectorMaps;
  /** The device's OpenGL ES version, as the configuration info gives it; 0 until initialize. */
  private int glEsVersion;
  private int screenWidth;
  private int screenHeight;

  private boolean flagEnabled = true;
  private boolean locationEnabled;
  private boolean networkTilesEnabled = true;
  private boolean prefetchOverMobile;
  private boolean accountRefreshNeeded = true;
  private int launchSource;
  private DirectionsAction directionsAction;

  private AppConfig() {
    readDevice();
  }

  public static AppConfig getInstance() {
    return instance;
  }

  public static AppConfig get() {
    return instance;
  }

  /**
   * Read the device and the stored settings. Until this runs the configuration is that of the
   * system resources, with default settings.
   */
  public synchronized void initialize(Context context) {
    preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    prefetchOverMobile = preferences.getBoolean(KEY_PREFETCH_OVER_MOBILE, false);
    String action = preferences.getString(KEY_DIRECTIONS_ACTION, null);
    directionsAction = action == null ? null : DirectionsAction.valueOf(action);
    appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    try {
      version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      version = "";
    }
    glEsVersion = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
        .getDeviceConfigurationInfo().reqGlEsVersion;
    readDevice();
    ready = true;
  }

  public boolean isReady() {
    return ready;
  }

  public boolean shouldStartUp() {
    return ready;
  }

  private void readDevice() {
    Resources resources = Resources.getSystem();
    Configuration configuration = resources.getConfiguration();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    int size = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    tablet = configuration.smallestScreenWidthDp >= 600;
    largeScreen = size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    smallScreen = size == Configuration.SCREENLAYOUT_SIZE_SMALL;
    actionBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    // The vector renderer needs OpenGL ES 2.0; without it the map is drawn on a canvas.
    vectorMaps = glEsVersion >= 0x20000;
    screenWidth = metrics.widthPixels;
    screenHeight = metrics.heightPixels;
  }

  /**
   * The screen may have changed while paused (docking, another display); the accounts too.
   */
  public synchronized void onResumed() {
    readDevice();
    accountRefreshNeeded = true;
  }

  public synchronized boolean needsAccountRefresh() {
    return accountRefreshNeeded;
  }

  public synchronized void markAccountRefreshed() {
    accountRefreshNeeded = false;
  }

  public void setLaunchSource(int launchSource) {
    this.launchSource = launchSource;
  }

  /**
   * Set from every search response: the server turns the local places feature off and on.
   */
  public void setFlagEnabled(boolean enabled) {
    this.flagEnabled = enabled;
  }

  public boolean isEnabled() {
    return flagEnabled;
  }

  public boolean isFeatureEnabled() {
    return true;
  }

  /**
   * Nothing in this build keeps the application busy, so drags and redraws always go ahead.
   */
  public boolean isBusy() {
    return false;
  }

  public boolean isSearchActive() {
    return false;
  }

  public void setLocationEnabled(boolean enabled) {
    this.locationEnabled = enabled;
  }

  public boolean isMyLocationLayerEnabled() {
    return locationEnabled;
  }

  /**
   * With network tiles off the map shows only the cached tiles, as when offline.
   */
  public void setNetworkTilesEnabled(boolean enabled) {
    this.networkTilesEnabled = enabled;
  }

  public boolean isOnline() {
    return networkTilesEnabled;
  }

  public boolean isOfflineMode() {
    return !networkTilesEnabled;
  }

  public void setPrefetchOverMobile(boolean enabled) {
    setPrefetchOverMobileEnabled(enabled);
  }

  public synchronized void setPrefetchOverMobileEnabled(boolean enabled) {
    prefetchOverMobile = enabled;
    if (preferences != null) {
      preferences.edit().putBoolean(KEY_PREFETCH_OVER_MOBILE, enabled).apply();
    }
  }

  public boolean isMobilePrefetchAllowed() {
    return prefetchOverMobile;
  }

  public DirectionsAction getDefaultDirectionsAction() {
    return DirectionsAction.GET_DIRECTION;
  }

  /**
   * Return the action that the user chose for the directions button, or the default.
   */
  public synchronized DirectionsAction getDirectionsAction() {
    return directionsAction == null ? getDefaultDirectionsAction() : directionsAction;
  }

  public synchronized void setDirectionsAction(DirectionsAction action) {
    directionsAction = action;
    if (preferences != null) {
      preferences.edit().putString(KEY_DIRECTIONS_ACTION, action.name()).apply();
    }
  }

  /**
   * Return the units the user chose: 1 metric, 2 British, 0 none chosen.
   */
  public int getDistanceUnits() {
    return preferences == null ? 0 : preferences.getInt(KEY_DISTANCE_UNITS, 0);
  }

  public static boolean uses12HourClock() {
    DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
    return format instanceof SimpleDateFormat
        && ((SimpleDateFormat) format).toPattern().indexOf('a') >= 0;
  }

  public static int getCurrentFriendsUpgradeVersion() {
    return FRIENDS_UPGRADE_VERSION;
  }

  public synchronized void setFriendsUpgradeVersion(int version) {
    if (preferences != null) {
      preferences.edit().putInt(KEY_FRIENDS_UPGRADE_VERSION, version).apply();
    }
  }

  /**
   * Return what to do with the friends settings stored by an earlier version, or null when they
   * are current. Settings of a later version than this one knows are reset; older ones are
   * upgraded, carrying over whether the user had accepted the terms then.
   */
  public synchronized FriendsUpgradeState getFriendsUpgradeState() {
    if (preferences == null) {
      return null;
    }
    int stored;
    if (preferences.contains(KEY_FRIENDS_UPGRADE_VERSION)) {
      stored = preferences.getInt(KEY_FRIENDS_UPGRADE_VERSION, FRIENDS_UPGRADE_VERSION);
    } else if (preferences.contains(KEY_LEGACY_TERMS_ACCEPTED)) {
      // Stored by a version from before the upgrade versions.
      stored = 0;
    } else {
      // A new install: nothing to upgrade.
      return null;
    }
    if (stored == FRIENDS_UPGRADE_VERSION) {
      return null;
    }
    return new FriendsUpgradeState(stored > FRIENDS_UPGRADE_VERSION,
        stored < FRIENDS_UPGRADE_VERSION,
        preferences.getBoolean(KEY_LEGACY_TERMS_ACCEPTED, false));
  }

  // Pages of the maps site.

  public static String getMapsUrl() {
    return MAPS_URL;
  }

  public static String buildItemUrl(String id) {
    return MAPS_URL + "maps?cid=" + id;
  }

  public static String getHelpUrl() {
    return MAPS_URL + "help?hl=" + getLanguage();
  }

  public static String getHelpPage() {
    return getHelpUrl();
  }

  public static String getTermsUrl() {
    return MAPS_URL + "terms?hl=" + getLanguage();
  }

  public static String getPrivacyUrl() {
    return MAPS_URL + "privacy?hl=" + getLanguage();
  }

  public static String getNoticesUrl() {
    return MAPS_URL + "notices?hl=" + getLanguage();
  }

  public static String getWebHistoryUrl() {
    return MAPS_URL + "history?hl=" + getLanguage();
  }

  public static String getSettingsPage() {
    return MAPS_URL + "settings?hl=" + getLanguage();
  }

  public static String getSettings() {
    return getSettingsPage();
  }

  public static String getLaunchTarget() {
    return MAPS_URL;
  }

  /**
   * Return the client details that go with a feedback report.
   */
  public static String getFeedbackInfo() {
    return "version=" + instance.getVersion() + "&sdk=" + Build.VERSION.SDK_INT
        + "&device=" + Build.MODEL + "&hl=" + getLanguage() + "&source=" + instance.launchSource;
  }

  public String getAppName() {
    return appName;
  }

  public String getServerHost() {
    return Uri.parse(MAPS_URL).getHost();
  }

  public String getVersion() {
    return version;
  }

  // Screen: tablets (smallest width of 600dp or more) get the two-pane layouts.
  public boolean isTablet() {
    return tablet;
  }

  public boolean isTabletLayout() {
    return tablet;
  }

  public boolean isTabletUi() {
    return tablet;
  }

  public boolean hasTabletLayout() {
    return tablet;
  }

  public boolean isExpandedLayout() {
    return tablet;
  }

  public boolean showLayersInActionBar() {
    return tablet && actionBar;
  }

  public boolean useAlternateTheme() {
    return tablet;
  }

  public boolean useDialogTheme() {
    return tablet;
  }

  public boolean usesControlPanel() {
    return tablet;
  }

  public boolean usesPhoneLayout() {
    return !tablet;
  }

  public boolean isCompactLayout() {
    return !tablet;
  }

  public static boolean isCompactMode() {
    return !instance.tablet;
  }

  public boolean useFullScreenDialogs() {
    return !tablet;
  }

  public boolean useSimpleDialog() {
    return !tablet;
  }

  public boolean useSimpleBubble() {
    return !tablet;
  }

  public boolean isPortraitForced() {
    return false;
  }

  public boolean isLargeScreen() {
    return largeScreen;
  }

  public boolean usesLargerPhotos() {
    return largeScreen;
  }

  public boolean isSmallScreen() {
    return smallScreen;
  }

  public int getTileWidth() {
    return screenWidth;
  }

  public int getTileHeight() {
    return screenHeight;
  }

  public boolean useOffsetCentering() {
    return tablet;
  }

  public boolean alwaysShowViewSwitcher() {
    return tablet;
  }

  /** The zoom buttons show on phones while the display setting has them on. */
  public boolean showsViewSwitchButtons() {
    return !tablet
        && DisplaySettingsActivity.isZoomButtonsEnabled(Config.getInstance().getContext());
  }

  // Platform: the action bar came with API level 11, the split action bar options with 14.
  public boolean hasActionBar() {
    return actionBar;
  }

  public boolean usesActionBar() {
    return actionBar;
  }

  public boolean isActionBarEnabled() {
    return actionBar;
  }

  public boolean useActionBar() {
    return actionBar;
  }

  public boolean shouldUseActionBar() {
    return actionBar;
  }

  public boolean usesActionBarInDialogs() {
    return actionBar;
  }

  /**
   * The tablet layout's menu dialog (MapsMenuDialog) is a full window over the activity, so its
   * own action bar (ActionBarControllerSdk11) is the bar that the user sees.
   */
  public boolean useDialogActionBar() {
    return tablet;
  }

  public boolean isNewActionBar() {
    return actionBar;
  }

  public boolean isActionBarSearchEnabled() {
    return actionBar;
  }

  public boolean usesActionBarInset() {
    return actionBar;
  }

  public boolean useNewUi() {
    return actionBar;
  }

  public boolean useNewLayout() {
    return actionBar;
  }

  public boolean useNewIcons() {
    return actionBar;
  }

  public boolean isCardLayoutEnabled() {
    return actionBar;
  }

  public boolean isDarkTheme() {
    return actionBar;
  }

  public boolean hasNewSearchBar() {
    return actionBar;
  }

  public boolean usesInlineSearch() {
    return actionBar;
  }

  public boolean usesCustomCardBackground() {
    return actionBar;
  }

  public boolean useOnShowListener() {
    return actionBar;
  }

  public boolean hasNativeHighlight() {
    return actionBar;
  }

  public boolean isThemeEnabled() {
    return actionBar;
  }

  public boolean isFollowOnBackgroundEnabled() {
    return actionBar;
  }

  public boolean isInviteBackgroundEnabled() {
    return actionBar;
  }

  public boolean usesCompactTitles() {
    return actionBar;
  }

  public boolean hidesTitleBar() {
    return actionBar;
  }

  public boolean hidesHeaderTitle() {
    return actionBar;
  }

  public boolean usesLegacyUi() {
    return !actionBar;
  }

  public boolean hasWindowTitle() {
    return !actionBar;
  }

  public boolean usesSystemTitle() {
    return !actionBar;
  }

  public boolean hasDialogTitle() {
    return !actionBar;
  }

  public boolean keepsDialogTitle() {
    return !actionBar;
  }

  public boolean needsTitlePadding() {
    return !actionBar;
  }

  public boolean isTitleBarEnabled() {
    return !actionBar;
  }

  public boolean hasLatitudeHeaderTitle() {
    return !actionBar;
  }

  public boolean isFriendTitleEnabled() {
    return !actionBar;
  }

  public boolean useCustomItemLayout() {
    return !actionBar;
  }

  public boolean requiresDialogRelayout() {
    return !actionBar;
  }

  public boolean supportsUiOptions() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
  }

  public boolean hasOptionsMenu() {
    return true;
  }

  public boolean useOptionsMenu() {
    return true;
  }

  public boolean hasMapViewMenu() {
    return true;
  }

  public boolean isMenuEnabled() {
    return true;
  }

  public boolean isMenuSuppressed() {
    return false;
  }

  public boolean isSearchMenuEnabled() {
    return true;
  }

  public boolean isLayerMenuEnabled() {
    return true;
  }

  public boolean isLayerButtonEnabled() {
    return true;
  }

  public boolean supportsRowTypes() {
    return true;
  }

  public boolean isSearchHeaderHidden() {
    return false;
  }

  public boolean isCardTrayHidden() {
    return false;
  }

  public boolean isSearchFooterEnabled() {
    return true;
  }

  public boolean shouldScaleWebView() {
    return largeScreen;
  }

  public boolean useWebPageDialog() {
    return true;
  }

  public boolean shouldHideImage() {
    return smallScreen;
  }

  public boolean isAnimationEnabled() {
    return true;
  }

  public static boolean useTextOverviewButton() {
    return false;
  }

  public boolean isVmRuntime() {
    return vectorMaps;
  }

  public boolean usesVectorMaps() {
    return vectorMaps;
  }

  public boolean isVectorMapEnabled() {
    return vectorMaps;
  }

  public boolean usesViewStubLayout() {
    return true;
  }

  public boolean hasCompassOffset() {
    return actionBar;
  }

  public boolean shouldRemoveLayer() {
    return false;
  }

  public int getOrthoFlags() {
    return 0;
  }

  public static boolean isNewLabels() {
    return true;
  }

  // Locale.
  public boolean isRightToLeft() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      String name = Locale.getDefault().getDisplayName(Locale.getDefault());
      if (TextUtils.isEmpty(name)) {
        return false;
      }
      byte directionality = Character.getDirectionality(name.charAt(0));
      return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
          || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }
    return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
  }

  public static String getLanguage() {
    return Locale.getDefault().toString();
  }

  public boolean isSplitOnComma() {
    return !Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage());
  }

  // Map, search and directions features.
  public boolean isMapEnabled() {
    return true;
  }

  /** Whether the map is the vector map view; otherwise it is drawn from tiles on a canvas. */
  public boolean isMapViewEnabled() {
    return vectorMaps;
  }

  public static boolean isMapTilesEnabled() {
    return true;
  }

  public static boolean isMapTouchEnabled() {
    return true;
  }

  public boolean isLongpressAllowed() {
    return true;
  }

  public static boolean isCompassAvailable() {
    return true;
  }

  public boolean isLayersEnabled() {
    return true;
  }

  public boolean isIndoorEnabled() {
    return true;
  }

  public boolean isMyLocationNotifierEnabled() {
    return true;
  }

  public boolean useAndroidLocation() {
    return true;
  }

  public boolean useNewNlpProvider() {
    return true;
  }

  public boolean isSearchEnabled() {
    return true;
  }

  public boolean isSearchDisabled() {
    return false;
  }

  public boolean isNativeSearchEnabled() {
    return true;
  }

  public boolean isRichSearchEnabled() {
    return true;
  }

  public boolean ignoresSearchAppData() {
    return false;
  }

  public boolean isPlaceDetailsEnabled() {
    return true;
  }

  public boolean isPlacePhotosEnabled() {
    return true;
  }

  public boolean isPhotoUploadEnabled() {
    return true;
  }

  public boolean isEditingEnabled() {
    return true;
  }

  public boolean isOffersEnabled() {
    return true;
  }

  /**
   * The offers service and RPC addresses. Null: no override is configured, so the offers library
   * uses its own.
   */
  public String getOffersServiceUrl() {
    return null;
  }

  public String getOffersRpcUrl() {
    return null;
  }

  public static boolean isGasPricesEnabled() {
    return true;
  }

  public boolean isDrillDownEnabled() {
    return true;
  }

  public boolean isWizardEnabled() {
    return true;
  }

  public boolean isWizardAvailable() {
    return true;
  }

  public boolean supportsStars() {
    return true;
  }

  public boolean isMyMapsAvailable() {
    return true;
  }

  public boolean canUseMyMaps() {
    return true;
  }

  public boolean isPersonalizationEnabled() {
    return true;
  }

  public boolean isSyncEnabled() {
    return true;
  }

  public boolean isSyncAllowed() {
    return true;
  }

  public boolean isRefreshEnabled() {
    return true;
  }

  public boolean isHelpEnabled() {
    return true;
  }

  public boolean isExperimentsEnabled() {
    return false;
  }

  public boolean isNewFeaturesHintEnabled() {
    return true;
  }

  public boolean isUpgradeHintEnabled() {
    return true;
  }

  public boolean isNavigationEnabled() {
    return true;
  }

  public boolean isMapDirectionsEnabled() {
    return true;
  }

  public boolean isSegmentedDirectionsEnabled() {
    return true;
  }

  public boolean isRouteSelectionEnabled() {
    return true;
  }

  public static boolean isTrackingEnabled() {
    return true;
  }

  public boolean needsMigration() {
    return false;
  }

  public static boolean isDrivingEnabled() {
    return true;
  }

  public static boolean isTransitEnabled() {
    return true;
  }

  public static boolean isTransitAvailable() {
    return true;
  }

  public static boolean isWalkingEnabled() {
    return true;
  }

  public static boolean isBicyclingEnabled() {
    return true;
  }

  /** Offline areas keep the vector map's tiles, so only the vector map offers them. */
  public static boolean isOfflineEnabled() {
    return getInstance().isVectorMapEnabled();
  }

  public static boolean isOfflineSupported() {
    return true;
  }

  public static boolean isOfflineModeEnabled() {
    return true;
  }

  public boolean isOfflineBlocked() {
    return false;
  }

  public boolean isTilePrefetchEnabled() {
    return true;
  }

  public static boolean isPrefetchCapable() {
    return true;
  }

  public static boolean isPrefetchEnabled() {
    return true;
  }

  public boolean isCompressionEnabled() {
    return true;
  }

  public boolean isPreserveBlueSupported() {
    return true;
  }

  public static boolean useClientParams() {
    return true;
  }

  public static boolean loadsPhotosFromWeb() {
    return true;
  }

  public static boolean isNetworkMonitorEnabled() {
    return true;
  }

  public static boolean isAnalyticsEnabled() {
    return false;
  }

  public static boolean isLoggingEnabled() {
    return false;
  }

  public static boolean isDebugMode() {
    return false;
  }

  public boolean hasCustomUserAgent() {
    return false;
  }

  public static boolean isRestricted() {
    return false;
  }

  // Friends and location sharing.
  public boolean isFriendsEnabled() {
    return true;
  }

  public static boolean isFriendsAvailable() {
    return true;
  }

  public boolean isFriendFeatureEnabled() {
    return true;
  }

  public boolean isFriendAutoShown() {
    return true;
  }

  public boolean isAddFriendsEnabled() {
    return true;
  }

  public static boolean areFriendOptionsHidden() {
    return false;
  }

  public static boolean usesTabbedFriends() {
    return true;
  }

  public boolean isEntriesEnabled() {
    return true;
  }

  public boolean isSocialEnabled() {
    return true;
  }

  public boolean isLatitudeEnabled() {
    return true;
  }

  public static boolean isLatitudeDisabled() {
    return false;
  }

  public boolean isLatitudeHeaderDisabled() {
    return false;
  }

  public static boolean isLatitudeJoined() {
    return false;
  }

  public static boolean hasLatitudeScreen() {
    return true;
  }

  /**
   * Latitude on Google+, whose friends and sharing are managed as Google+ circles. This build runs
   * Latitude on its own: in the plus mode the friend's history action (341), which the profile
   * still offers, fails its check, while the invite form, the profile's sharing rows and the
   * check-in settings are there only outside it.
   */
  public static boolean isLatitudePlus() {
    return false;
  }

  /** The plus mode's own screens (the circles dialog of the plus-acl link). */
  public static boolean isLatitudePlusEnabled() {
    return isLatitudePlus();
  }

  public boolean isPlusEnabled() {
    return true;
  }

  public boolean isLocationSharingEnabled() {
    return true;
  }

  public boolean isSharingEnabled() {
    return true;
  }

  /** Sharing managed in the plus mode's circles dialog, to which the settings link. */
  public static boolean isSharingUiEnabled() {
    return isLatitudePlusEnabled();
  }

  public boolean isLocationHistoryAvailable() {
    return true;
  }

  public boolean isLocationSettingsEnabled() {
    return true;
  }

  public boolean isReportingAvailable() {
    return true;
  }

  public boolean isReportingDisabled() {
    return false;
  }

  public boolean isForceSyncEnabled() {
    return false;
  }

  public boolean isCheckinEnabled() {
    return true;
  }

  public boolean isCheckinsEnabled() {
    return true;
  }

  public boolean requiresFriendLocation() {
    return true;
  }

  public boolean shouldRequireConfirm() {
    return true;
  }

  public static boolean shouldShowFriendsWidget() {
    return true;
  }

  public boolean isAccountSwitchEnabled() {
    return true;
  }

  public boolean isLoginEnabled() {
    return true;
  }

  public boolean isLoginRequired() {
    return true;
  }
}

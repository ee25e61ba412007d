package com.google.googlenav.ui;

import android.location.Location;
import android.location.LocationManager;

import com.google.android.maps.dalrorio.vector.FeatureFlags;
import com.google.common.collect.Maps;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.android.PlatformService;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.friend.Callback;
import com.google.googlenav.friend.FriendPrefs;
import com.google.googlenav.intersectionexplorer.IntersectionExplorer;
import com.google.googlenav.mylocationnotifier.LocationResultsCard;
import com.google.googlenav.mylocationnotifier.MyLocationNotifierManager;
import com.google.googlenav.ui.view.InviteDialog;
import app.cache.BuildingManager;
import geo.GeoPoint;
import geo.LayerContext;
import geo.LayerServices;
import geo.ViewportListener;
import geo.ZoomLevel;
import geometry.Bounds;
import input.TouchEvent;
import labs.IntersectionExplorerLab;
import location2.LocationFix;
import location2.LocationProvider;
import location2.LocationShiftCoefficients;
import location2.SourceStatus;
import log.UserEventReporter;
import sensors.Compass;
import util.StringUtil;
import app.wifi.WifiAccessPoint;

import java.util.Map;
import java.util.Set;

/**
 * Keeps the map centred on the current fix while tracking is enabled. Any viewport change the
 * tracker did not cause stops tracking. Also builds the fields of location log events.
 */
public class LocationTracker {

  /*
   * Factor applied to the accuracy radius in pixels before comparing it with
   * the view size.
   */
  private static final float SIGNIFICANT_CHANGE = 2.0f;

  /** Window after resuming within which the GPS fix dialog may be shown again. */
  private static final int GPS_DELAY = 4 * 1000;

  /** Amount of time elapsed before displaying a message saying no fix was obtained. */
  private static final int NOT_ENABLED_DELAY = 15 * 1000;

  /** Amount of time in milliseconds before location becomes "stale". */
  private static final int LOCATION_STALE_TIME = 120 * 1000;

  /** Pause length after which the GPS fix dialog is shown again. */
  private static final long FIX_STALE_TIME = 2 * 3600 * 1000;

  /**
   * Maps provider names to the short codes logged as the "ls" field. A provider missing from this
   * map adds no field.
   */
  private static final Map PROVIDER_CODES = Maps.newHashMap();

  /**
   * Registered in the constructor. It reads needsRedraw to tell moves made by the tracker from
   * manual pans.
   */
  private final ViewportListener trackerListener;

  /**
   * May be null; every call through it is guarded.
   */
  private TrackingListener listener;
  // True when buttons are blocked.
  private boolean suspended = false;
  // True while tracking is on.
  private boolean enabled = false;
  // Milliseconds for deadline.
  private long deadline = Long.MIN_VALUE;
  // Indoor bounds of the last fix.
  private Bounds lastLocation;
  // Last fix time.
  private long lastFixTime = Long.MIN_VALUE;
  // Tracking state.
  private int stage = 0;
  // True if the tracker itself moved the map, so the next viewport change is not a manual pan.
  boolean needsRedraw;
  // True if the compass calibration has been shown.
  Boolean hasShownCalibrate;

  private final LayerContext locationManager;
  private final LayerServices settings;
  private final PlatformService platformService;
  private final LocationProvider source;
  final UiHost host;

  static {
    PROVIDER_CODES.put(LocationManager.GPS_PROVIDER, "g");
    PROVIDER_CODES.put(LocationManager.NETWORK_PROVIDER, "wc");
    PROVIDER_CODES.put("indoor", "i");
    PROVIDER_CODES.put("fused_cell", "fc");
    PROVIDER_CODES.put("fused_wifi", "fw");
    PROVIDER_CODES.put("fused_gps", "fg");
    PROVIDER_CODES.put("fused_indoor", "fi");
  }

  /**
   * The viewport listener is registered at once, so viewport changes reach this tracker from
   * construction on.
   */
  public LocationTracker(LocationProvider source, UiHost host,
      LayerContext locationManager, LayerServices settings,
      PlatformService platformService) {
    this.source = source;
    this.host = host;
    this.locationManager = locationManager;
    this.settings = settings;
    this.platformService = platformService;
    this.trackerListener = new LocationTrackerListener(this);
    locationManager.addViewportListener(trackerListener);
    AndroidFeatures.current = this;
  }

  /**
   * Called when the user taps on the location button. Starts tracking or
   * toggles the compass mode, and may show the my-location card.
   */
  public void updateLocation() {
    // With the lab enabled, the button only recentres the explorer: no tracking, no card and no
    // log event.
    if (IntersectionExplorerLab.INSTANCE.isEnabled()) {
      IntersectionExplorer.getInstance().resetToCurrentLocation();
    } else {
      MyLocationNotifierManager notifier = this.host.getMyLocationNotifier();
      // Read before any state changes, so the log event carries both the old and the new flag.
      String oldProviderFlag = getProviderFlag();

      boolean showCard;
      if (platformService.supportsCompassMode()) {
        // Already tracking with a fix and an active compass, so the tap toggles compass mode
        // instead of starting tracking.
        if (isReadyToTrack()) {
          // Calibration is offered only when compass mode is about to be switched on.
          if (!platformService.isCompassModeEnabled()) {
            showCompassCalibrationIfNeeded();
          }
          showCard = !notifier.isCardShowing();
          platformService.toggleCompassMode();
        } else {
          // Not ready yet, so tracking starts, compass mode is reset and the card is always shown.
          startTracking(true);
          platformService.resetCompassMode();
          showCard = true;
        }
      } else {
        startTracking(true);
        showCard = true;
      }

      // The card is shown only when no layer is selected.
      if (host.getLayerManager().getCurrentLayer() == null && showCard
          && AppConfig.getInstance().isMyLocationNotifierEnabled()) {
        notifier.activate(new LocationResultsCard(notifier, true));
      }
      logLocationEvent(oldProviderFlag, getProviderFlag());
    }
  }

  private boolean isReadyToTrack() {
    return isEnabled() && isLocationAvailable() && isCompassAvailable();
  }

  /**
   * A null hasShownCalibrate means the stored flag has not been read yet. The read's callback sets
   * it and calls this method again.
   */
  final void showCompassCalibrationIfNeeded() {
    if (hasShownCalibrate == null) {
      // Load the stored flag first; the callback calls this method again.
      FriendPrefs.getIntPrefAsync("HAS_SHOWN_CALIBRATE_COMPASS_NOTIFICATION", 0,
          new CompassCalibrationCallback(this));
    } else {
      Compass compass = Compass.getInstance();
      // Only a present compass reporting accuracy below 2 gets the alert. Otherwise nothing is
      // recorded, so a later tap can offer it again.
      if (compass.isAvailable() && compass.getAccuracy() < 2) {
        if (Boolean.FALSE.equals(hasShownCalibrate)) {
          // Set in memory and stored before the alert is shown, so a repeated call cannot show it
          // twice.
          hasShownCalibrate = Boolean.TRUE;
          FriendPrefs.setIntPrefAsync("HAS_SHOWN_CALIBRATE_COMPASS_NOTIFICATION", 1,
              (Callback) null);
          host.getWizardManager().getPanels().getSearchPanel().showSimple(
              StringResources.getString(104), StringResources.getString(103),
              StringResources.getString(892), false, null, null);
        }
      }
    }
  }

  /**
   * @return true if location is available and started but there is no fix yet.
   */
  public boolean canUseLocation() {
    return source.isEnabled() && !source.hasFix() && source.isEnabled();
  }

  public boolean shouldShowGpsFix() {
    // The fix dialog needs unblocked buttons and a visible map. It must also never have been
    // shown, or isFixStale must hold.
    return !suspended && host.isMapVisible() && (!hasGpsFixShown() || isFixStale());
  }

  /**
   * Updates the tracking state after a new fix has arrived.
   */
  public void refreshState() {
    // Without a fix nothing changes, including lastFixTime and lastLocation.
    if (source.hasFix()) {
      lastFixTime = Config.getInstance().getClock().currentTimeMillis();
      final GeoPoint newPoint = getCurrentLocation();
      if (shouldShowGpsFix()) {
        updateFromState(true, true, true);
        if (!hasGpsFixShown()) {
          showGpsFixDialog();
        }
      }

      // Buttons are blocked after every fix until checkTimeout or clearSuspended runs.
      suspended = true;
      LocationFix fix = source.getLastFix();
      // True only for the first fix with indoor bounds after a fix without them.
      boolean indoorsActivated = fix.getBounds() != null && lastLocation == null;
      if (enabled) {
        // needsRedraw marks the coming viewport change as the tracker's own, so the listener does
        // not stop tracking.
        if (!newPoint.equals(locationManager.getCenter()) || indoorsActivated) {
          needsRedraw = true;
          // Entering indoors zooms to level 19. Otherwise null is passed as the zoom.
          ZoomLevel zoomLevel = indoorsActivated ? ZoomLevel.of(19) : null;
          locationManager.setCenterAndZoom(newPoint, zoomLevel);
        }
        pushLocationToListener();
      } else if (FeatureFlags.isIndoorEnabled() && ((lastLocation != null
          && BuildingManager.getInstance() != null
          && BuildingManager.getInstance().containsResult(lastLocation)) || indoorsActivated)) {
        // While not tracking, indoor bounds are still focused if the previous bounds lie in a
        // known building or indoors just began.
        pushLocationToListener();
      }
      resetDeadline();
      // Stored only after the checks above, which compare against the previous fix's bounds.
      lastLocation = fix.getBounds();
    }
  }

  public String[] getStatusLines() {
    // A negative accuracy means no usable fix and selects the no-fix text. A stale location uses a
    // different accuracy format.
    int accuracy = getRoundedAccuracy();
    boolean populatedFix = accuracy >= 0;
    if (populatedFix) {
      String fixMsgFormat = StringResources.getString(isLocationStale()
          ? 473
          : 1527);
      String accuracyMsg =
          StringUtil.format(fixMsgFormat, new String[] {String.valueOf(accuracy)});
      return StringUtil.split(accuracyMsg, "\n");
    } else {
      String fixMsg =
          StringResources.getString(1528);
      return StringUtil.split(fixMsg, "\n");
    }
  }

  private boolean hasGpsFixShown() {
    // Kept in preferences, so once shown the dialog counts as shown across restarts.
    return PreferenceReader.getBoolean("GPS_FIX", false);
  }

  private void showGpsFixDialog() {
    // The flag is set only when the bubble is actually shown.
    if (InviteDialog.getInstance() != null) {
      String[] statusLines = getStatusLines();
      host.getLayerManager().showLocationBubble(
          getCurrentLocation(), LocationFix.accuracyOf(source.getLastFix()), null, true,
          statusLines).setExpanded(true);
      PreferenceReader.putBoolean("GPS_FIX", true);
    }
  }

  private boolean isFixStale() {
    // The resume time is compared against the relative clock. True only within GPS_DELAY (4 s) of
    // resuming, and only if the pause was more than FIX_STALE_TIME (2 h) before the resume.
    long now = host.getResumeTime();
    boolean notRecentlySet = GPS_DELAY + now
        > Config.getInstance().getClock().elapsedRealtime();
    boolean notFreshEnough =
        host.getPauseTime() + FIX_STALE_TIME < now;
    return notFreshEnough && notRecentlySet;
  }

  public boolean isLocationAvailable() {
    return source.isEnabled() && source.hasFix();
  }

  public LocationFix getCurrentInfo() {
    return source.getLastFix();
  }

  public GeoPoint getCurrentLocation() {
    return LocationFix.pointOf(source.getLastFix());
  }

  /**
   * @return whether a compass exists and is active.
   */
  public boolean isCompassAvailable() {
    Compass compass = Compass.getInstance();
    return compass != null && compass.isActive();
  }

  /**
   * @return whether tracking is enabled, with or without a fix.
   */
  public boolean isEnabled() {
    return enabled;
  }

  /**
   * The state of the location button, as its icon shows it: 3 while the map does not follow the
   * location, 4 while it does, 5 while it also turns with the compass (the tap after 4, see
   * updateLocation).
   */
  public int getState() {
    if (!enabled) {
      return 3;
    }
    return platformService.isCompassModeEnabled() ? 5 : 4;
  }

  /**
   * Starts tracking when the '0' key is pressed.
   *
   * @param e The event.
   * @return true if the event was handled.
   */
  public boolean onTouch(TouchEvent e) {
    boolean handled;
    // 0x30 is the character '0'.
    if (e.getKeyChar() == 0x30) {
      startTracking(true);
      handled = true;
    } else {
      handled = false;
    }
    return handled;
  }

  /**
   * Turns tracking on. With a fix the map is moved to the location, otherwise
   * a waiting message is shown and a deadline is set.
   */
  public void updateFromState(boolean compassState,
      boolean panned, boolean reset) {
    // compassState picks a close zoom, and panned caps it by accuracy. reset decides whether the
    // waiting message is displayed.
    GeoPoint location = getCurrentLocation();
    // Remembered so that onTrackingStarted fires only on the change from off to on.
    boolean wasEnabled = enabled;

    // Without a fix, tracking turns on only if the source has started. The 15 s deadline is set on
    // the first wait and is not extended by later calls.
    if (location == null || !source.hasFix()) {
      if (source.isEnabled()) {
        enabled = true;
        showStatus(StringResources.getString(687), reset);
        if (deadline == Long.MIN_VALUE) {
          deadline = Config.getInstance().getClock().currentTimeMillis()
              + NOT_ENABLED_DELAY;
        }
      }
    } else {
      enabled = true;
      ZoomLevel zl = chooseZoom(compassState, panned);

      needsRedraw = true;
      locationManager.setCenterAndZoom(location, zl);

      // Stages 0 to 2 show the accuracy message and then settle on 1.
      if (stage == 0 || stage == 1 || stage == 2) {
        int accuracy = getRoundedAccuracy();
        if (accuracy >= 0) {
          String message = StringResources.getString(471);
          message = StringUtil.format(
              message, new String[] {String.valueOf(accuracy)});
          showStatus(message, false);
        }
        stage = 1;
      }

      if (AppConfig.getInstance().isLayersEnabled()
          && AppConfig.getInstance().isMyLocationLayerEnabled()
          && !host.isNavigating()) {
        host.getLayerManager().updateLocationOverlay();
      }

      pushLocationToListener();
      resetDeadline();
    }

    if (listener != null && !wasEnabled && enabled) {
       listener.onTrackingStarted();
    }
  }

  /**
   * Without a fix the current zoom is kept. waitForFix starts from 15, or 19 when the last known
   * fix has an indoor map or bounds. current then lets a coarser accuracy zoom win.
   */
  private ZoomLevel chooseZoom(boolean waitForFix, boolean current) {
    if (!source.hasFix()) {
      return locationManager.getZoom();
    }
    ZoomLevel zl = locationManager.getZoom();
    if (waitForFix) {
      zl = ZoomLevel.of(15);
      LocationFix loc = source.getBestFix();
      if (loc != null) {
         if (settings.hasIndoorMap(loc.getPoint())) {
           zl = ZoomLevel.of(19);
         }
         // Bump to max zoom for indoors.
         if (loc.getBounds() != null) {
           zl = ZoomLevel.of(19);
         }
      }
    }
    final ZoomLevel possibleZL;
    if (current) {
      possibleZL = getCurrentLocationInfo();
      if (possibleZL != null && zl.isGreaterThan(possibleZL)) {
        zl = possibleZL;
      }
    }
    return zl;
  }

  /**
   * @return the ZoomLevel matching the accuracy of the current location, or
   *         null if there is no current fix.
   */
  public ZoomLevel getCurrentLocationInfo() {
    LocationFix loc = source.getLastFix();
    return source.hasFix() && loc != null
        ? findZoomLevel(LocationFix.accuracyOf((Location) loc), loc.getPoint())
        : null;
  }

  /**
   * Finds the most zoomed-in level at which half the shorter screen side
   * covers at least the provided accuracy.
   *
   * @param accuracy
   *          accuracy in meters.
   * @return the zoom level consistent with the provided accuracy, or null if no
   *         zoom level will suffice
   */
  public static ZoomLevel findZoomLevel(int accuracy, GeoPoint loc) {
    if (loc == null) {
      return null;
    }
    // Widened before squaring: an accuracy of 50000 gives 2.5e9, beyond int range. Squares are
    // compared so no square root is needed.
    long accSquared = (long) accuracy * accuracy;
    int halfScreen =
        Math.min(AppState.getInstance().getScreenWidth(), AppState.getInstance().getScreenHeight()) / 2;
    ZoomLevel tryMe;
    // Zooms out from 22 until half the shorter screen side (240 px on a 480x800 screen) spans the
    // accuracy. Yields null if no level does.
    for (tryMe = ZoomLevel.of(22);
        tryMe != null && accSquared > loc.distanceSquared(loc.offsetByPixels(halfScreen, 0, tryMe));
        tryMe = tryMe.previous()) {}
    return tryMe;
  }

  /**
   * Checks the tracker against the deadline and shows a message if no fix
   * was obtained in time.
   * @param now The current time.
   */
  public void checkDeadline(long now) {
    // Fires once. The deadline is cleared either way, and the error and dialog close happen only
    // without a fix.
    if (deadline != Long.MIN_VALUE && deadline < now) {
       if (!source.hasFix()) {
         showStatus(
             StringResources.getString(1545),
             true);
         host.getWizardManager().refreshIfVisible();
       }
       resetDeadline();
    }
  }

  private void resetDeadline() {
    deadline = Long.MIN_VALUE;
  }

  public boolean isLocationStale() {
    return lastFixTime == Long.MIN_VALUE
        || Config.getInstance().getClock().currentTimeMillis() - lastFixTime
        > LOCATION_STALE_TIME;
  }

  /**
   * A negative value passes through as no fix. Rounds down to hundreds above 100 and to tens above
   * 10: 1234 gives 1200, 57 gives 50, 100 and 8 stay.
   */
  private int getRoundedAccuracy() {
    LocationFix loc = source.getBestFix();
    int accuracy = LocationFix.accuracyOf((Location) loc);
    if (accuracy >= 0) {
      if (loc != null && LocationShiftCoefficients.isInShiftRegion(loc.getPoint())) {
        if (!LocationShiftCoefficients.getInstance().isWithinFarTolerance(loc.getPoint())) {
          // Added only in a shifted region that has no coefficients for this point.
          accuracy += 629;
        }
      }
      if (accuracy > 100) {
        accuracy -= (accuracy % 100);
      } else if (accuracy > 10) {
        accuracy -= (accuracy % 10);
      }
    }
    return accuracy;
  }

  private void showStatus(String message, boolean reschedule) {
    // With reschedule false the message is dropped.
    if (reschedule) {
      host.showMessage(message);
    }
  }

  /**
   * Starts tracking unless location is disabled.
   *
   * @param reschedule Whether the waiting message is shown.
   */
  public void startTracking(boolean reschedule) {
    // When location is disabled, only the message is shown.
    if (showLocationMessage()) {
      return;
    }

    // Zoom in on the fix when the map is zoomed out: up to level 10 outdoors, 18 indoors.
    final int zoomConstraint = locationManager.getZoom().getLevel();
    final LocationFix fix = source.getLastFix();
    // A fix with bounds counts as WiFi-only.
    final boolean isWifiOnly = fix != null && fix.getBounds() != null;
    // Zooms in only from level 10 or coarser outdoors, or 18 with bounds. At level 12 outdoors the
    // zoom is kept, apart from the accuracy cap.
    updateFromState((!isWifiOnly && zoomConstraint <= 10)
        || (isWifiOnly && zoomConstraint <= 18), true, reschedule);
  }

  /**
   * Shows a message if location is disabled.
   *
   * @return whether location is disabled.
   */
  public boolean showLocationMessage() {
    if (!source.isEnabled()) {
       showStatus(StringResources.getString(470),
           true);
       return true;
    } else {
      return false;
    }
  }

  /**
   * Stops tracking if the viewport center has moved.
   *
   * @param x The new center x.
   * @param y The new center y.
   */
  public void onViewportChanged(int x, int y) {
    // Ignored while tracking is off or when the new centre equals the view's centre.
    if (!isEnabled() || (getCenterX() == x && getCenterY() == y)) {
      return;
    }
    logPauseEvent();
    stopTracking();
  }

  int getCenterX() {
    return settings.getWidth() / 2;
  }

  int getCenterY() {
    return settings.getHeight() / 2;
  }

  /**
   * The listener is notified even if tracking was already off.
   */
  public void stopTracking() {
    enabled = false;
    if (listener != null) {
       listener.onTrackingStopped();
    }
  }

  public LocationProvider getSource() {
    return source;
  }

  /**
   * @return whether the accuracy circle of the current location is small
   *         compared with the view
   */
  public boolean isOffCenter() {
    boolean offCenter = false;
    if (isEnabled() && getCurrentLocation() != null) {
      final int zoom = locationManager.getViewSize();
      // True when the accuracy radius in pixels, doubled, is under half the view size. A 100 px
      // radius gives 200, which is under 250 for a 500 px view.
      if ((long) (locationManager.metersToPixels(
          LocationFix.accuracyOf((Location) source.getLastFix()), getCurrentLocation())
          * SIGNIFICANT_CHANGE) < zoom / 2) {
        offCenter = true;
      }
    }
    return offCenter;
  }

  public boolean isNearby() {
    // True with a GPS fix, or when WiFi is supported but off.
    return hasAccurateFix() || isCompassAccurate();
  }

  public boolean hasAccurateFix() {
    return source.hasFix();
  }

  /**
   * @return whether WiFi is supported but turned off.
   */
  public static boolean isCompassAccurate() {
    return WifiAccessPoint.isConfigured()
        && !WifiAccessPoint.isWifiEnabled();
  }

  public void clearSuspended() {
    suspended = false;
  }

  /**
   * Unblocks the buttons once more than one second has passed since resuming.
   */
  public void checkTimeout() {
    // More than 1 s after resuming, buttons unblock and any pending deadline is dropped.
    if (Config.getInstance().getClock().elapsedRealtime()
        > host.getResumeTime() + 1000L) {
      clearSuspended();
      resetDeadline();
    }
  }

  public void pushLocationToListener() {
    // Only fixes with bounds move the focus.
    if (!source.hasFix()) {
      return;
    }

    Bounds currentLocation = source.getLastFix().getBounds();
    if (currentLocation != null) {
      locationManager.setBounds(currentLocation);
    }
  }

  private String getProviderFlag() {
    // Constant, so updateLocation logs the same old and new state.
    return "n";
  }

  /**
   * Appends the state of WiFi and the location providers.
   * @param logEvents The fields being built.
   */
  private void appendCompassFields(StringBuilder logEvents) {
    // "sw" is "y" unless WiFi is supported and off. "sl" is "n" when no provider is active or no
    // statuses exist. "sc" and "sg" appear only for providers present.
    UserEventReporter.appendField(
        "sw", ((isCompassAccurate()) ? "n" : "y"), logEvents);

    Map providers = source.getSourceCache();
    boolean lost = true;
    if (providers != null) {
      for (String name : (Set<String>) providers.keySet()) {
        SourceStatus status = (SourceStatus) providers.get(name);
        if (status.isEnabled()) lost = false;
        if (name.equals(LocationManager.NETWORK_PROVIDER)) {
          UserEventReporter.appendField(
              "sc", (status.isEnabled() ? "y" : "n"), logEvents);
        } else if (name.equals(LocationManager.GPS_PROVIDER)) {
          UserEventReporter.appendField(
              "sg", (status.isEnabled() ? "y" : "n"), logEvents);
        }
      }
    }

    UserEventReporter.appendField(
        "sl", (lost ? "n" : "y"), logEvents);
  }

  /**
   * Builds the fields of a start event.
   */
  public void logStartEvent() {
    StringBuilder logEvents = new StringBuilder();
    // Field order: action, old flag, new state, then the common fields.
    UserEventReporter.appendField("a", "d", logEvents);
    appendStateFields(logEvents);
    UserEventReporter.appendField("n", "b", logEvents);
    appendCommonFields("u", logEvents);
  }

  /**
   * Builds the fields of a location event with the old and new states.
   */
  public void logLocationEvent(String oldState, String newState) {
    StringBuilder logEvents = new StringBuilder();
    UserEventReporter.appendField("a", "l", logEvents);
    UserEventReporter.appendField("o", oldState, logEvents);
    UserEventReporter.appendField("n", newState, logEvents);
    appendCommonFields("u", logEvents);
  }

  /**
   * Builds the fields of a compass event.
   */
  public void logCompassEvent() {
    StringBuilder logEvents = new StringBuilder();
    UserEventReporter.appendField("a", "c", logEvents);
    appendStateFields(logEvents);
    UserEventReporter.appendField("n", "a", logEvents);
    appendCommonFields("u", logEvents);
  }

  /**
   * Builds the fields of a pause event.
   */
  public void logPauseEvent() {
    StringBuilder fields = new StringBuilder();
    UserEventReporter.appendField("a", "p", fields);
    appendStateFields(fields);
    UserEventReporter.appendField("n", "n", fields);
    appendCommonFields("u", fields);
  }

  private void appendStateFields(StringBuilder fields) {
    UserEventReporter.appendField("o", getProviderFlag(), fields);
  }

  protected void appendCommonFields(String eventSource, StringBuilder fields) {
    // A null builder is replaced only locally; the caller never sees those fields.
    if (fields == null) {
      fields = new StringBuilder();
    }

    // Zoom.
    ZoomLevel zl = locationManager.getZoom();
    UserEventReporter.appendIntField("z", zl.getLevel(), fields);

    // Overall state of wifi and the location providers.
    appendCompassFields(fields);

    LocationFix info = source.getLastFix();
    if (info != null) {
      String provider = info.getProvider();
      if (provider != null) {
        // Providers without a code add no "ls" field.
        if (PROVIDER_CODES.containsKey(provider)) {
          UserEventReporter.appendField("ls", (String) PROVIDER_CODES.get(provider), fields);
        }
      }
    }
  }
}

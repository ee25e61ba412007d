/*
 * A bound, sticky Android service runs transit navigation along one route. It saves the route in
 * preferences and restores it when created, then drives a navigation overlay from a location
 * source. Three builders create that source: live service locations, playback of an event log on a
 * scaled clock, or a constant-progress simulation. Each switch first tears down the current source
 * through stopNavigation. The fields route, navigator, routeSource and overlay are shared by these
 * paths, and startOverlay needs navigator and routeSource set before it runs. The service also
 * keeps vibration, voice and ringtone notification choices cached in memory and stored in
 * preferences.
 */
package com.google.android.maps.rideabout.app;

import transit.HandlerWrapper;
import transit.PrefsStorage;
import transit.ScalableClock;
import transit.ScaledHandler;
import eventlog.EventLog;
import location.LocationTracker;
import location.OrientationEvent;
import location.PlaybackProviderFactory;
import location.ProviderSource;
import location.ServiceSource;
import location.SimpleProviderFactory;
import location.SimulatedLocationSource;
import location.SimulationMode;
import logging.LogFiles;
import logging.LogIterator;
import logging.LogReader;
import logging.Playback;
import directions.PublicTransitRoute;
import clock.SystemClock;
import transit.route.RouteBuilder;
import transit.route.TransitRoute;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.maps.rideabout.view.RideaboutNavigationController;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.common.util.UtilException;
import com.google.googlenav.ui.wizard.WizardFeatureType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.EnumSet;

public class NavigationService extends Service {

  private static final String TAG = NavigationService.class.getSimpleName();

  /**
   * Preference key under which the current route is saved.
   */
  private static final String ROUTE_PREF = "directions";

  /**
   * Preference keys for the three notification switches, read by loadNotificationSettings and
   * written by saveNotificationSettings.
   */
  private static final String VOICE_NOTIFICATION_KEY = "NotificationVoice";
  private static final String VIBRATION_NOTIFICATION_KEY = "NotificationVibration";
  private static final String RINGTONE_NOTIFICATION_KEY = "NotificationRingtone";

  /**
   * Static, so one dispatcher is shared by all service instances; getDispatcher creates it on
   * first use.
   */
  private static NavigationFlow dispatcher;

  private static final IntentFilter startFilter = new IntentFilter(
      "com.google.android.maps.dalrorio.app.STARTING_NAVIGATION_INTENT");

  private TransitRoute route;
  private RideaboutNavigationController overlay;
  /**
   * The current location source; it is null after stopNavigation until one of the source builders
   * runs again.
   */
  private OrientationEvent navigator;
  /**
   * Each source builder replaces this, startOverlay starts it, and stopNavigation stops it.
   */
  private ProviderSource routeSource;
  private Playback playback;
  private NavigationSession session;
  /**
   * Set to true by both simulation entry points; nothing in this class resets it.
   */
  private boolean simulating = false;

  final Intent stopIntent = new Intent("com.google.googlenav.STOP_TRANSIT_SERVICE");
  private boolean vibrateEnabled;
  /**
   * Cached notification types; null until loadNotificationSettings first reads preferences.
   */
  private EnumSet notificationTypes;

  /**
   * Becomes true once the user starts navigation on a route.
   */
  private boolean navigating;

  private final IBinder binder = new NavigationBinder(this);

  private final StopReceiver stopReceiver = new StopReceiver(this);

  @Override
  public void onCreate() {
    // The session is created, configured and started before any saved route is restored, because
    // the overlay built in beginNavigation receives it.
    session = NavigationSession.create(this);
    session.configure(false, false,
        StringResources.getString(1216),
        StringResources.getString(1280));
    session.start();

    checkVibrator();

    PublicTransitRoute routeData = null;
    // Any error while loading is treated as having no saved route, so the service starts without
    // navigation.
    try {
      routeData = loadRoute(this);
    } catch (Exception e) {
    }
    if (routeData != null) {
      // Restoring goes through beginNavigation, not startNavigation, so navigating stays false and
      // the route is not saved again.
      beginNavigation(routeData, new RouteBuilder(routeData).build());
    }

    // The receiver registered here is unregistered in onDestroy.
    registerReceiver(stopReceiver, startFilter);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    handleStartIntent(intent);
    // START_STICKY lets the system restart the service after it is killed, and such a restart may
    // deliver a null intent, which handleStartIntent accepts.
    return START_STICKY;
  }

  private void handleStartIntent(Intent intent) {
    if (intent != null
        && "com.google.android.maps.rideabout.START_SIMULATION".equals(intent.getAction())) {
      // An event_log extra takes priority over mock_playback; a simulation intent with neither
      // does nothing.
      if (intent.hasExtra("event_log")) {
        startSimulationFromLog(intent.getStringExtra("event_log"));
      } else if (intent.getBooleanExtra("mock_playback", false)) {
        startSimulation();
      }
    }
  }

  private void startSimulationFromLog(String filename) {
    if (checkSimulationReady()) {
      // An empty or missing name is reported before the file is looked up; only an existing file
      // reaches playback, at normal speed 1.0.
      if (TextUtils.isEmpty(filename)) {
        Toast.makeText(this, "No log file provided. Received '" + filename + "'.",
            Toast.LENGTH_LONG).show();
      } else if (!LogFiles.exists(filename)) {
        Toast.makeText(this, "Specified log file '" + LogFiles.DIRECTORY + File.separator
            + filename + "' does not exist.", Toast.LENGTH_LONG).show();
      } else {
        startLogPlayback(LogReader.open(filename), 1.0);
      }
    }
  }

  private void startSimulation() {
    if (checkSimulationReady()) {
      startConstantSimulation(route);
    }
  }

  private boolean checkSimulationReady() {
    boolean is_ready = true;
    // Simulation needs both a started navigation and a route; otherwise the user sees a toast and
    // the whole service stops itself.
    if (!isNavigating() || route == null) {
      Toast.makeText(this, "Transit navigation should be running before performing simulation",
          Toast.LENGTH_LONG).show();
      stopSelf();
      is_ready = false;
    }
    return is_ready;
  }

  public void startNavigation(PublicTransitRoute routeData, TransitRoute newRoute) {
    // The flag is set before saving, so the service counts as navigating even if the save fails.
    navigating = true;

    try {
      // A failed save only loses the copy kept in preferences; navigation still begins.
      saveRoute(routeData);
    } catch (IOException e) {
      // Route is not saved.
    }

    beginNavigation(routeData, newRoute);
  }

  private void beginNavigation(PublicTransitRoute routeData, TransitRoute newRoute) {
    // The previous source and overlay are torn down first, so only one tracker feeds an overlay at
    // a time.
    stopNavigation();
    route = newRoute;
    navigator = createRouteSource(routeData, newRoute);
    startOverlay();

    // The controller is disabled while this service navigates and enabled again in onDestroy.
    if (NavigationServiceController.getInstance() != null) {
      NavigationServiceController.getInstance().setEnabled(false);
    }
  }

  private void startOverlay() {
    // The source builder that just ran must have set routeSource, because it is started here
    // directly.
    overlay = RideaboutNavigationController.create(route, navigator, session);
    routeSource.start();
  }

  /**
   * Simulated location will be played from the log file at the given speed.
   *
   * @param log The log file to play back from.
   * @param speed Speed factor, 1 for normal speed.
   */
  public void startLogPlayback(EventLog log, double speed) {
    // Log playback keeps the current route and replaces only the location source.
    simulating = true;
    stopNavigation();
    navigator = createLogSource(log, speed, route);
    startOverlay();
  }

  /**
   * Constant location simulation source.
   *
   * @param newRoute The route to use for constant simulated source.
   */
  public void startConstantSimulation(TransitRoute newRoute) {
    // The route is assigned before stopNavigation, which leaves route untouched.
    route = newRoute;
    simulating = true;
    stopNavigation();
    navigator = createConstantSource(newRoute);
    startOverlay();
  }

  /**
   * Real locations come through the service source, timed by a plain SystemClock.
   */
  private OrientationEvent createRouteSource(PublicTransitRoute routeData, TransitRoute route) {
    // One SystemClock is shared by the service source and the tracker, so both read the same time.
    SystemClock timeSource = new SystemClock();
    ServiceSource serviceSource = new ServiceSource(this, timeSource);
    routeSource = new ProviderSource(serviceSource);
    return new LocationTracker(route, routeSource, timeSource, new HandlerWrapper());
  }

  private OrientationEvent createLogSource(EventLog log, double speed, TransitRoute route) {
    LogIterator logIterator = new LogIterator(log);

    // Use the current time if the log has no entries.
    long startTime = System.currentTimeMillis();
    if (logIterator.hasNext()) {
      startTime = logIterator.peek().timestamp;
    }
    ScalableClock clock = new ScalableClock(
        new SystemClock(), startTime, speed);
    ScaledHandler handler = new ScaledHandler(clock);
    PlaybackProviderFactory playbackProvider = new PlaybackProviderFactory(this, logIterator, clock);
    routeSource = new ProviderSource(playbackProvider);
    return new LocationTracker(route, routeSource, clock, handler);
  }

  private OrientationEvent createConstantSource(TransitRoute route) {
    SimpleProviderFactory factory = new SimpleProviderFactory();
    routeSource = new ProviderSource(factory);
    // The simulated source is itself returned as the navigator, so stopNavigation stops it; it
    // starts here, while routeSource starts later in startOverlay.
    final SimulatedLocationSource simulatedLocationSource = new SimulatedLocationSource(
        route, SimulationMode.CONSTANT_PROGRESS_INCREMENT, this);
    simulatedLocationSource.start();
    return simulatedLocationSource;
  }

  public RideaboutNavigationController getOverlay() {
    return overlay;
  }

  private void stopNavigation() {
    // Teardown runs in the order navigator, overlay, routeSource, playback, and each field is
    // nulled so that a repeated call does nothing.
    if (navigator != null) {
      navigator.stop();
      navigator = null;
    }
    if (overlay != null) {
      RideaboutNavigationController.destroy(overlay);
      overlay = null;
    }
    if (routeSource != null) {
      routeSource.stop();
      routeSource = null;
    }
    if (playback != null) {
      // Playback is stopped only while simulating; otherwise the reference is just dropped.
      if (simulating) {
        playback.stop();
      }
      playback = null;
    }
  }

  @Override
  public void onDestroy() {
    // Navigation is stopped before the session is closed, so the overlay is destroyed while the
    // session it uses is still open.
    stopNavigation();
    session.close();
    unregisterReceiver(stopReceiver);

    if (NavigationServiceController.getInstance() != null) {
      NavigationServiceController.getInstance().setEnabled(true);
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  /**
   * @return true once the user has started navigation on a route.
   */
  public boolean isNavigating() {
    return navigating;
  }

  private void saveRoute(PublicTransitRoute routeData) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream output = new DataOutputStream(bytes);
    routeData.writeTo(output);

    String directions =
      com.google.googlenav.common.util.BytesCodec.encode(bytes.toByteArray());
    PrefsStorage.putString(this, ROUTE_PREF, directions);
  }

  /** The saved route, or null; the map screen reads it too, to show the saved trip. */
  public static PublicTransitRoute loadRoute(Context context) throws UtilException, IOException {
    // The empty default and a route cleared by clearSavedRoute both mean no saved route, and both
    // return null.
    final String directions = PrefsStorage.getString(context, ROUTE_PREF, "");

    if (!TextUtils.isEmpty(directions)) {
      // BytesCodec reverses the encoding applied in saveRoute, and the bytes are read back as a
      // PublicTransitRoute.
      final DataInputStream input = new DataInputStream(
          new ByteArrayInputStream(
              com.google.googlenav.common.util.BytesCodec.decode(directions.getBytes())));
      return PublicTransitRoute.read(input, null);
    }
    return null;
  }

  public void clearSavedRoute() {
    // An empty string is written rather than removing the key, which loadRoute treats the same as
    // absent.
    PrefsStorage.putString(this, ROUTE_PREF, "");
  }

  boolean isVibrateEnabled() {
    return vibrateEnabled;
  }

  void notifyEvent(VoicePlayerConsumer routeMetadata) {
    VoicePlayerConsumer consumer = routeMetadata;
    getDispatcher().dispatch(consumer);
  }

  EnumSet buildNotificationSet() {
    // RINGTONE is always included; VIBRATION is added only when checkVibrator found a vibrator,
    // and VOICE only when the dispatcher reports voice enabled.
    EnumSet notificationSet = EnumSet.of(WizardFeatureType.RINGTONE);

    if (vibrateEnabled) {
      notificationSet.add(WizardFeatureType.VIBRATION);
    }

    if (getDispatcher().isVoiceEnabled()) {
      notificationSet.add(WizardFeatureType.VOICE);
    }

    return notificationSet;
  }

  NavigationFlow getDispatcher() {
    // Created on first use and then kept in the static field for the life of the process.
    if (dispatcher == null) {
      dispatcher = DispatcherProvider.get();
    }
    return dispatcher;
  }

  EnumSet loadNotificationSettings(Context context) {
    // Computed once per service instance; later calls return the cached set even if preferences
    // change elsewhere, until saveNotificationSettings replaces it.
    if (notificationTypes == null) {
      final EnumSet<WizardFeatureType> enabledSettings =
        EnumSet.noneOf(WizardFeatureType.class);

      final boolean isVibrationEnabled = PrefsStorage.getBoolean(context,
          VIBRATION_NOTIFICATION_KEY, false);
      if (isVibrationEnabled) {
        enabledSettings.add(WizardFeatureType.VIBRATION);
      }

      // Voice is enabled unless the user has turned it off.
      final boolean isVoiceEnabled;
      // Example: with no stored voice key, voice is on; with the key stored as false, it is off.
      // Vibration and ringtone default to off.
      if (PrefsStorage.contains(context, VOICE_NOTIFICATION_KEY)) {
        isVoiceEnabled = PrefsStorage.getBoolean(context, VOICE_NOTIFICATION_KEY, false);
      } else {
        isVoiceEnabled = true;
      }
      if (isVoiceEnabled) {
        enabledSettings.add(WizardFeatureType.VOICE);
      }

      final boolean isRingtoneEnabled = PrefsStorage.getBoolean(context, RINGTONE_NOTIFICATION_KEY, false);
      if (isRingtoneEnabled) {
        enabledSettings.add(WizardFeatureType.RINGTONE);
      }

      notificationTypes = enabledSettings;
    }
    return notificationTypes;
  }

  void saveNotificationSettings(Context context, EnumSet enabledItems) {
    // The cache holds the caller's set itself, and each preference is written from whether that
    // set contains the matching type.
    notificationTypes = enabledItems;
    PrefsStorage.putBoolean(context, VIBRATION_NOTIFICATION_KEY,
    WizardFeatureType.VIBRATION.isIn(enabledItems));

    PrefsStorage.putBoolean(context, VOICE_NOTIFICATION_KEY,
        WizardFeatureType.VOICE.isIn(enabledItems));

    PrefsStorage.putBoolean(context, RINGTONE_NOTIFICATION_KEY,
        WizardFeatureType.RINGTONE.isIn(enabledItems));
  }

  void checkVibrator(){
    // Vibrator.hasVibrator exists only from Honeycomb on, so older devices are assumed to have a
    // vibrator.
    if (AndroidVersions.isHoneycombOrLater()){
      Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
      vibrateEnabled = vibrator.hasVibrator();
    }
    else {
      vibrateEnabled = true;
    }
  }
}

/*
 * Long-lived service that owns a navigation session. onCreate builds the location controller,
 * route fetcher, alert controller, NavigationController and UIEventHandler and links them
 * together. It then binds the event publisher and registers the connectivity, battery and dock
 * receivers. Routes arrive as VIEW URIs, which handleStartIntent parses with NavigationUrlHelper
 * and hands to the navigator; a REPLAY_LOG intent is first turned into such a URI by playing an
 * event log. Each new route URI is saved so restoreInterruptedNavigation can restart it when the
 * service is recreated with no activity; onDestroy clears it. isDetached, isPluggedIn and isDocked
 * decide whether navigation runs, pauses or schedules a pause.
 */
package com.google.android.maps.dalrorio.app;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Window;

import app.core.ParameterManager;
import app.core.Preferences;
import app.dalrorio.EventLogger;
import app.eventlog.condition.ConditionWaiter;
import app.eventlog.condition.EventLogPlayer;
import app.eventlog.condition.PlaybackEventDispatcher;
import app.eventlog.condition.RandomEventScheduler;
import app.eventlog.condition.RingBufferEventLog;
import app.eventlog.condition.UriEvent;
import app.eventlog.condition.XmlEventLog;
import app.navstate.StateMachine;
import com.google.android.maps.dalrorio.power.BatteryMonitor;
import com.google.android.maps.dalrorio.power.ScreenPowerManager;
import com.google.android.maps.dalrorio.power.ScreenPowerManagerBuilder;
import com.google.android.maps.dalrorio.publisher.NavigationEventPublisherService;
import com.google.android.maps.dalrorio.vector.FeatureFlags;
import com.google.android.maps.dalrorio.vector.MapOverlay;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.provider.SearchHistoryProvider;
import directions2.DirectionsCache;
import directions2.MultiLineText;
import directions2.Place;
import directions2.RouteFetcher;
import directions2.Saved;
import directions2.RouteOption;
import directions2.RouteSegment;
import directions2.RouteStatusProvider;
import app.eventlog.EventBus;
import geo.GeoPoint;
import java.io.File;
import util.Logger;
import settings.AppSettings;
import settings.LocationController;

public class NavigationService extends Service {
    public static final String ACTION_REPLAY_LOG =
        "com.google.android.maps.dalrorio.REPLAY_LOG";

    /**
     * Extras honoured only with ACTION_REPLAY_LOG: the log file path, a feature-test flag, and a
     * UI seed, where a negative seed turns off random events and 0 asks for a time-based seed.
     */
    public static final String EXTRA_EVENT_LOG = "event_log";
    public static final String EXTRA_IS_FEATURE_TEST = "is_feature_test";
    public static final String EXTRA_RANDOM_UI_SEED = "random_ui_seed";

    private static final long SECOND_MILLIS = 1000;
    
    /**
     * Ring buffer of logged events, created only in debug builds; every use checks it for null.
     */
    private RingBufferEventLog gpsListener;
    private EventLogger eventLogger;

    private UIEventHandler navigationState;
    NavigationController navigator;
    NavigationEventPublisherService publisher;
    AlertController chimeController;

    boolean isPluggedIn;

    private NavigationNotification activityTracker;
    private DestinationHistory preferences;
    /**
     * True while no activity is attached. Only attachActivity clears it, and only when an activity
     * exists; detachActivity sets it again.
     */
    private boolean isDetached = true;
    /**
     * False until onCreate finishes and again after onDestroy; while it is false, onActivityPaused
     * exits the process.
     */
    private boolean isActivityPaused;
    private DirectionsCache navigationStore;
    private LocationController locationController;
    /**
     * Data URI of the last start intent or route update, used to tell a repeated route from a new
     * one.
     */
    private String lastDataString;
    private boolean isReplaying;
    private NavigationState routeRequester;
    /**
     * Reported in the session summary that onDestroy logs.
     */
    private String lastRouteName;
    RouteFetcher routeFetcher;
    boolean isDocked;
    RouteStatusProvider statusProvider;
    /**
     * Static, so it holds the class-load time and not each service creation; onDestroy measures
     * the session length from it.
     */
    private static long startElapsedTime =
        SystemClock.elapsedRealtime();

    private final BroadcastReceiver connectivityReceiver =
        new ConnectivityReceiver(this);
    private final BroadcastReceiver dockReceiver = new DockReceiver(this);

    private final BroadcastReceiver batteryReceiver =
        new PowerConnectionReceiver(this);

    private final ServiceConnection serviceConnection =
        new PublisherServiceConnection(this);

    private final IBinder binder = new NavigationBinder(this);
    
    /**
     * With isPluggedIn or isDocked set, navigation is suspended and resumed if a
     * destination exists. Otherwise any scheduled pause is cancelled. Navigation then pauses only
     * while no activity is attached and the navigator is inactive: later if a destination remains,
     * at once if not.
     */
    final void refreshNavigationMode() {
        if (isPluggedIn || isDocked) {
            navigator.suspend();
            if (navigator.hasLastRouteStep()) {
                navigator.resumeIfPending();
            }
        } else {
            navigator.cancelPauseTask();

            if (isDetached && !navigator.isActive()) {
                if (navigator.hasLastRouteStep()) {
                    navigator.schedulePauseTask();
                } else {
                    navigator.pauseNavigation();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        // Application-wide setup runs before super.onCreate and before any component here is
        // built.
        DalroRioApp.initialize(getApplication());
        super.onCreate();

        Context context = getApplicationContext();
        StateMachine.create();
        preferences = new DestinationHistory(context);
        navigationStore = DirectionsCache.getInstance(context);

        locationController = AppSettings.getLocationController();
        locationController.setEnabled(true);
        locationController.setPriority(2);

        ParameterManager.load(context, AppSettings.getInstance(), new ServiceStarter(this), true);

        DalroRioLog.setEnabled(true);
        DalroRioLog.setRecording(false);

        routeFetcher = RouteFetcher.getInstance(context);
        eventLogger = new EventLogger(context);
        navigationState = new UIEventHandler();
        chimeController = new AlertController(this);
        LayerManager layerManager = new LayerManager(context, locationController);
        
        // Only debug builds record GPS, network and orientation events into the ring buffer; in
        // other builds gpsListener stays null.
        if (BuildInfo.isDebugBuild()) {
            gpsListener = new RingBufferEventLog(context);
            eventLogger.addSource(LocationManager.GPS_PROVIDER, gpsListener.getListener());
            eventLogger.addSource(LocationManager.NETWORK_PROVIDER, gpsListener.getListener());
            eventLogger.addSource("android_orientation", gpsListener.getListener());
            EventBus.register(gpsListener);
        }

        activityTracker = NavigationNotification.create(this);
        
        navigator = new NavigationController();

        routeRequester = new NavigationState(
          context,
          chimeController,
          layerManager,
          activityTracker,
          new MapOverlay(AppSettings.getLocationController()));
        
        // navigator and navigationState are handed to each other, so both are built before either
        // initialize call; navigator gets navigationState before navigationState.initialize has
        // run.
        navigator.initialize(this, navigationState, routeFetcher, eventLogger,
            preferences, chimeController);

        navigationState.initialize(
          context,
          routeRequester,
          routeFetcher,
          navigator,
          gpsListener);

        // The event publisher, once connected, hears the route fetcher's events.
        bindService(new Intent(this, NavigationEventPublisherService.class), serviceConnection,
            BIND_AUTO_CREATE);

        registerReceiver(connectivityReceiver, new IntentFilter(
            ConnectivityManager.CONNECTIVITY_ACTION));

        registerReceiver(batteryReceiver, new IntentFilter(
            Intent.ACTION_BATTERY_CHANGED));

        IntentFilter dockFilter = new IntentFilter(Intent.ACTION_DOCK_EVENT);
        // Priority 1000 puts this receiver ahead of lower-priority ones when dock broadcasts are
        // delivered in order.
        dockFilter.setPriority(1000);
        registerReceiver(dockReceiver, dockFilter);

        // Restore the previous navigation state, but only if the
        // activity hasn't been attached.
        NavigationActivity activity = DalroRioApp.getInstance().getActivity();
        if (activity == null) {
            restoreInterruptedNavigation();
        }

        // Battery monitoring and screen power management start only when the current parameters
        // are not disabled.
        if (!ParameterManager.getCurrent().isDisabled()) {
            BatteryMonitor.start(context);
            configurePowerManager(activity);
            ScreenPowerManager.register(routeFetcher);
        }

        DalroRioApp.getInstance().setService(this);
        // Marks the service live for onActivityPaused; onDestroy clears it again.
        isActivityPaused = true;
    }

    /**
     * Rebuilds the screen power manager for the given activity. With null there is no window and
     * no UI-thread scheduler; detachActivity uses this. A veto is added when the
     * PowerManagerEnabled preference, on by default, is off.
     */
    private void configurePowerManager(NavigationActivity activity) {
        Window window = (activity == null) ? null : activity.getWindow();
        UiThreadExecutor listener = (activity != null)
                ? new UiThreadExecutor(this, activity)
                : null;

        PowerStateProvider policy = new PowerStateProvider(this);
        new ScreenPowerManagerBuilder()
                .setScheduler(listener)
                .setWindow(window)
                .setPolicy(policy)
                .start();

        if (!Preferences.getBoolean(getApplicationContext(),
                "PowerManagerEnabled", true)) {
            ScreenPowerManager.addVeto("UserPreference");
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Old entry point; restoreInterruptedNavigation also calls it directly, with startId 0.
        handleStartIntent(intent, 0, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleStartIntent(intent, flags, startId);
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which handleStartIntent only logs.
        return START_STICKY;
    }

    /**
     * Settings are flushed and the car-mode override refreshed on every start, even a null one. A
     * valid VIEW URI first clears the old route info; its mode then picks the action. Mode 2 may
     * refresh layers, mode 3 resets the route, and mode 5 reuses matching cached directions. Any
     * other mode sets a new route unless the URI repeats. At the end, if a route step exists or
     * the mode was 3, the navigator is deactivated and any activity attached; otherwise navigation
     * ends.
     */
    private void handleStartIntent(Intent intent, int flags, int startIdOrId) {
        AppSettings.getInstance().flush();
        applyCarModeSettings();

        if (intent == null) {
            Logger.debug("NavigationService:onStartInternal",
              "f:" + flags + " s:" + startIdOrId);
            return;
        }

        boolean isReplayAction = (intent.getAction() != null) &&
          intent.getAction().equals(ACTION_REPLAY_LOG);
        boolean isEventLogSpecified = intent.getStringExtra(EXTRA_EVENT_LOG) != null;
        isReplaying = false;

        // A REPLAY_LOG intent without a log path returns here, before lastDataString or the
        // navigator is touched.
        if (isReplayAction && !isEventLogSpecified) {
          Logger.warn(
            "NavigationService",
            "onStartInternal. Received a " +
              "\"com.google.android.maps.dalrorio.REPLAY_LOG\" " +
              "intent without an associated \"event_log\" extra." );
          return;
        } else if (!isReplayAction && isEventLogSpecified) {
          Logger.warn(
            "NavigationService",
            "onStartInternal. Ignoring \"event_log\" extra in a \"" +
              intent.getAction() + "\" intent. " +
              "Event logs should only be specified in a " +
              "\"com.google.android.maps.dalrorio.REPLAY_LOG\" intent.");
          // The stray path is removed, and the intent is then handled as an ordinary start.
          intent.removeExtra(EXTRA_EVENT_LOG);
        } else if (isReplayAction && isEventLogSpecified) {
          isReplaying = intent.getBooleanExtra(EXTRA_IS_FEATURE_TEST, false);
          String eventLogPath = intent.getStringExtra(EXTRA_EVENT_LOG);
          int uiSeed = intent.getIntExtra(EXTRA_RANDOM_UI_SEED, -1);
          try {
            // On success the intent becomes a VIEW intent for the log's URI. If a RuntimeException
            // is thrown, the replay intent carries on; it has no VIEW action, so it sets no route.
            intent = buildReplayIntent(eventLogPath, isReplaying, uiSeed);
          } catch (RuntimeException e) {
            Logger.logException("Unable to replay the event log: ", e);
          }
        }

        // Stays 1 unless a valid URL sets it; only the value 3 changes the final check.
        int profile = 1;
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            // Start the route
            if (NavigationUrlHelper.isSupportedScheme(intent.getData().getScheme())) {
                String uriString = intent.getDataString();
                NavigationUrlHelper urlHelper = new NavigationUrlHelper(uriString);
                if (urlHelper.isValid()) {

                    navigator.clearRouteInfo();

                    profile = urlHelper.getMode();

                    switch (profile) {
                    case 2:
                        if (urlHelper.shouldRefresh()) {
                            routeRequester.getLocationSource().refreshLayers();
                        }
                        break;

                    case 3:
                        activityTracker.dismiss();
                        chimeController.setProfile(urlHelper.getProfile());
                        navigator.resetRoute(urlHelper.getProfile());
                        if (gpsListener != null) {
                            gpsListener.addEvent(new UriEvent(intent
                                    .getDataString()));
                        }
                        break;

                    default:
                        RouteSegment[] routeSteps = urlHelper.getPlaces();
                        int mode = urlHelper.getProfile();
                        RouteOption[] options = urlHelper.getRouteOptions();
                        String entryPoint = urlHelper.getRouteTag();
                        lastRouteName = urlHelper.getRouteName();

                        switch (profile) {
                            case 5: {
                                // The cache is searched by origin and final route step only, so at
                                // least one step is needed; the cache instance is closed right
                                // after the search.
                                Place[] streets =
                                    new Place[] {
                                      urlHelper.getOrigin(),
                                      routeSteps[routeSteps.length - 1]
                                    };
                                DirectionsCache cache = DirectionsCache.getInstance(this);

                                Saved directions =
                                  cache.findMatchingDirections(streets);
                                cache.close();

                                // With no match nothing is set, and the final check ends
                                // navigation unless a route already exists.
                                if (directions != null) {
                                    DalroRioLog.logEvent("~");
                                    navigator.setRouteRequest(uriString, urlHelper.getOrigin());
                                    navigator.setRouteWithInfo(routeSteps, mode,
                                        options, entryPoint, directions);
                                }
                                break;
                            }

                            default: {
                                boolean reroute = intent.getBooleanExtra("UserRequestedReroute", false);
                                NavigationNotification helper =
                                    routeRequester.getNotificationHelper();
                                Intent currentIntent = helper.getIntent();

                                // A route is set only when a reroute was requested, or when the
                                // URI differs from both lastDataString and the notification's
                                // current URI. E.g. a second identical VIEW intent without the
                                // reroute extra changes nothing, while
                                // restoreInterruptedNavigation always sets that extra.
                                if (reroute
                                        || (!uriString.equals(lastDataString) &&
                                            !uriString.equals(currentIntent.getDataString()))) {
                                    // Saved before routing starts, so a restart can replay this
                                    // URI.
                                    saveInterruptedDestination(uriString);

                                    if (urlHelper.shouldSaveHistory()) {
                                        Place destination = urlHelper.getDestination();
                                        MultiLineText label = destination
                                                .getAddress();
                                        GeoPoint fix = destination.getPoint();
                                        if (label != null) {
                                            // Only a destination with an address goes into search
                                            // history; its point is copied into a new GeoPoint, or
                                            // null when absent.
                                            SearchHistoryProvider.addSuggestion(
                                                this,
                                                label.joinLines(),
                                                null,
                                                fix == null ? null : new GeoPoint(
                                                        fix.getLatitudeE6(),
                                                        fix.getLongitudeE6()));
                                        }
                                    }

                                    chimeController.setProfile(mode);
                                    navigator.setRouteRequest(uriString, urlHelper.getOrigin());
                                    navigator.setRoute(routeSteps, mode,
                                            options, entryPoint);

                                    if (gpsListener != null) {
                                        gpsListener.addEvent(new UriEvent(intent
                                                .getDataString()));
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }

        // Recorded for every intent, including ones rejected above, so the next identical URI
        // counts as a repeat.
        lastDataString = intent.getDataString();

        // Mode 3 keeps navigation going even when there is no last route step.
        if (navigator.hasLastRouteStep() || profile == 3) {
            navigator.deactivate();

            // Attach the current activity, if there is one.
            if (DalroRioApp.getInstance().getActivity() != null) {
                this.attachActivity();
            }
        } else {
            finishOrShowActivity();
        }
    }
    
    // Night-mode bits of the UI mode while in car mode, otherwise 0.
    private static int getCarModeFlags(Configuration configuration) {
        int uiMode = configuration != null ? configuration.uiMode : 0x0;
        // E.g. uiMode 0x23 is a car-type mode with night on, so it returns 0x20; any mode type
        // other than car gives 0.
        return (uiMode & 0xF) == 3 ? uiMode & 0x30 : 0x0;
      }
    
    /**
     * In car mode, day gives override 1 and night gives override 0. Outside car mode, or with the
     * night bits undefined, the override is cleared.
     */
    public void applyCarModeSettings() {
        Configuration configuration = getResources().getConfiguration();
        if (getCarModeFlags(configuration) == Configuration.UI_MODE_NIGHT_NO) {
          navigator.setOverrideMode(1);
        } else if (getCarModeFlags(configuration) == Configuration.UI_MODE_NIGHT_YES) {
          navigator.setOverrideMode(0);
        } else {
          navigator.clearOverrideMode();
        }
      }
    
    /**
     * Stored so restoreInterruptedNavigation can apply it again after a restart;
     * clearInterruptedState removes it.
     */
    public void setInterruptedChime(boolean flag) {
        chimeController.setSuppressed(flag);
        Preferences.putBoolean(this, "InterruptedChimeBeforeSpeech", flag);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean isServiceDetached() {
        return isDetached;
    }

    /**
     * Acts only while attached: it resumes the event handler, rebuilds power management with no
     * window and marks the service detached. Further calls do nothing.
     */
    public void detachActivity() {
        if (!isDetached) {
            navigationState.resume();
            configurePowerManager(null);
            isDetached = true;
        }
    }

    /**
     * Attaches whatever activity the app holds now, which may be null. isDetached is cleared only
     * when one exists, so with none the power manager is rebuilt without a window and a later call
     * tries again.
     */
    public void attachActivity() {
        if (isDetached) {
            NavigationActivity activity = DalroRioApp.getInstance().getActivity();
            navigationState.attachActivity(activity);
            configurePowerManager(activity);
            
            if (activity != null) {
                isDetached = false;
            }
        }
    }

    /**
     * Goes on navigating with the activity that connected: it is attached, and the location
     * updates are turned on.
     */
    public void resume() {
        attachActivity();
        navigator.startNavigation();
    }

    /**
     * If the service is not live, before onCreate finishes or after onDestroy, this ends the whole
     * process.
     */
    public void onActivityPaused() {
        if (!isActivityPaused) {
            exitProcess("Activity paused, no service. ");
        }
    }

    public void onActivityResumed() {
        navigationState.detach();
    }

    /**
     * Ends the current navigation.
     */
    public void finishOrShowActivity() {
        NavigationActivity activity = DalroRioApp.getInstance().getActivity();
        if (activity != null) {
            activity.finishNavigation();
        } else {
            stopSelf();
        }
    }

    public UIEventHandler getNavigationState() {
        return navigationState;
    }

    /**
     * Saves the current destination, so navigation can be re-started if the
     * process is killed.
     * 
     * @param uriString the URI of the current navigation
     */
    private void saveInterruptedDestination(String uriString) {
        Preferences.putString(
          this,
          "InterruptedDestination",
          uriString);
    }

    /**
     * Static, so it works without a running service. commit writes at once, so both keys are gone
     * before the caller continues.
     */
    public static void clearInterruptedState(Context context) {
        // Clear the interrupted navigation state.
        SharedPreferences.Editor prefEditor = context.getSharedPreferences(
          "DalroRio",
          Context.MODE_PRIVATE).edit();

        prefEditor.remove("InterruptedDestination");
        prefEditor.remove("InterruptedChimeBeforeSpeech");
        prefEditor.commit();
    }

    /**
     * If the NavigationService was destroyed with navigation in progress,
     * restores the destination and correct chime state.
     */
    private void restoreInterruptedNavigation() {
        String lastUri = Preferences.getString(
          this,
          "InterruptedDestination",
          null);
        boolean setInterruptedChime = Preferences.getBoolean(
          this,
          "InterruptedChimeBeforeSpeech",
          false);

        activityTracker.dismiss();

        if (lastUri != null) {
            Intent lastIntent = new Intent(Intent.ACTION_VIEW);
            lastIntent.setData(Uri.parse(lastUri));

            // The reroute extra makes handleStartIntent set the route even when the URI matches
            // the notification's current one.
            lastIntent.putExtra("UserRequestedReroute", true);

            onStart(lastIntent, 0);
            chimeController.setSuppressed(setInterruptedChime);
        } else {
            stopSelf();
        }
    }

    /**
     * Logging is turned off and the event log starts playing. The result is a VIEW intent aimed at
     * this service for the log's URI, which handleStartIntent then treats as a route. Only debug
     * feature tests hook UI playback and a condition waiter into the player, turn looping off and
     * add a finish listener.
     */
    private Intent buildReplayIntent(String eventLogName, boolean isFeatureTest, int uiSeedArg) {
        // Load the event log file into the player.
        File eventLogFile = new File(eventLogName);
        
        DalroRioLog.setEnabled(false);
        XmlEventLog inStream = new XmlEventLog(this, eventLogFile);
        if (inStream.findStartLocation()) {
        }
        EventLogPlayer player = new EventLogPlayer();
        eventLogger.registerPlayer(player);

        // For a feature test, hook UI playback and a condition waiter into the player.
        if (isFeatureTest && BuildInfo.isDebugBuild()) {
            NavigationActivity activity = DalroRioApp.getInstance().getActivity();

            PlaybackEventDispatcher dispatcher =
                new PlaybackEventDispatcher(navigationState, activity);

            ConditionWaiter waiter = new ConditionWaiter(
                    eventLogFile.getName(),
                    gpsListener,
                    activity,
                    routeRequester,
                    navigator);
            player.addListener(dispatcher);
            player.setPlayerListener(waiter);

            player.setLoop(false);
            player.setFinishListener(new NavigationCompleteListener(this, waiter));
        }

        // Execute a random event test.
        if (uiSeedArg >= 0) {
            int uiSeed = uiSeedArg;
            // A seed of 0 is replaced by the current time in whole seconds.
            if (uiSeed == 0) {
                uiSeed = (int) (System.currentTimeMillis() / 1000);
            }

            // The scheduler is built and not kept; only its construction matters here.
            new RandomEventScheduler(navigationState, uiSeed, 30, 10);
        }

        player.playGroup(inStream);

        Intent intent = new Intent(Intent.ACTION_VIEW, inStream.getEventLogUri());
        intent.setClass(this, NavigationService.class);
        return intent;
    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: clear the saved destination, drop the receivers and the
        // publisher binding, release storage and the fetcher, then log session stats. If no
        // activity is attached, the process exits at that point; otherwise the notification is
        // dismissed and the app's service reference cleared.
        super.onDestroy();

        // When the service goes down, we shouldn't restore the interrupted
        // navigation state.
        NavigationService.clearInterruptedState(this);

        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(dockReceiver);

        unregisterReceiver(batteryReceiver);
        unbindService(serviceConnection);
        eventLogger.flush();
        chimeController.shutdown();

        navigationStore.close();
        routeFetcher.release();
        ScreenPowerManager.unregister(routeFetcher);

        DalroRioLog.logValue("g", AggregateStats.dumpAll());

        // Whole seconds since class load; e.g. 125,400 ms gives 125.
        long elapsedSeconds =
          (SystemClock.elapsedRealtime() - startElapsedTime) / SECOND_MILLIS;
        float distanceTraveled = navigator.getDistanceTraveled();

        LogFormatter.logMessageEvent(
          (int) elapsedSeconds,
          lastRouteName,
          (int) distanceTraveled);

        // System.exit here means the steps below never run.
        if (isDetached) {
            exitProcess("Service destroyed and activity paused. ");
        }

        activityTracker.dismiss();

        // From here on, onActivityPaused exits the process.
        isActivityPaused = false;

        navigator.release();

        DalroRioApp.getInstance().setService((NavigationService) null);

        StateMachine.destroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the task ends navigation just as finishOrShowActivity does elsewhere.
        finishOrShowActivity();
    }

    private void exitProcess(String logMsgPrefix) {
        // The notification is dismissed and feature-flag overrides cleared before the process
        // exits with status 0.
        activityTracker.dismiss();

        FeatureFlags.clearOverrides();
        System.exit(0);
    }
    
    /**
     * Rebuilds the route URI from steps, profile and options. Only a changed URI is logged, kept
     * as lastDataString and saved for restore, so an unchanged route causes no writes.
     */
    public void updateRouteState(Place[] routeSteps, int profile,
            RouteOption[] options) {
        String uri = NavigationUrlHelper.buildUrl(routeSteps, profile,
                options).toString();

        if (!uri.equals(lastDataString)) {
            if (gpsListener != null) {
                gpsListener.addEvent(new UriEvent(uri));
            }

            lastDataString = uri;
            saveInterruptedDestination(uri);
        }
    }
    
    public String getNavigationStatus() {
        return chimeController.getDestinationName();
    }

    public boolean isReplayingLog() {
        return isReplaying;
    }

    public Place getCurrentRoute() {
        // Returns null, and getCurrentSegmentIndex returns 0, before the navigator exists.
        return navigator != null ? navigator.getLastRouteStep() : null;
    }

    public int getCurrentSegmentIndex() {
        return navigator != null ? navigator.getSegmentIndex() : 0;
    }
}

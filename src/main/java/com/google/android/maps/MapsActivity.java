/*
 * Runs the main map screen: it feeds Android lifecycle callbacks into the app state and UI
 * controller fetched from the application delegate, and serves the navigation, search, NFC and
 * friends host callbacks by forwarding them to that controller, its wizard manager and its layer
 * manager. Setup is split in two. onCreate and onResume do their platform work and call
 * onCreateInternal and onResumeInternal directly only when the localized strings are already
 * loaded. Much of the later work is queued on DeferredTaskQueue under startup stages; onPause
 * pauses that queue and the UI thread handler, and onResume resumes them. Startup time is measured
 * from create, restart or resume until screenDrawn, and a flag tracks the sensor and rendering
 * consumers that onResumeInternal starts and onStop stops.
 */
package com.google.android.maps;

import com.google.googlenav.android.GestureTracker;
import app.layer.BaseLayer;
import com.google.android.apps.mapt.R;
import app.layer.FriendListScreen;
import app.layer.MenuController;
import layer.FriendsActivity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import analytics.AnalyticsTracker;
import app.layer.AbstractLayer;
import app.layer.Layer;
import app.listing.feedback.InteractionDatabase;
import app.layers.LayerAdapter;
import app.layers.LayerItem;
import app.layers.LayerMenuController;
import app.login.AccountHelper;
import app.prefetch2.OfflineAreaManager;
import app.prefetch2.OfflineDataListener;
import app.prefetch2.OfflineRequest;
import location2.CompositeLocationProvider;
import geo.GeoPoint;
import geo.LayerContext;
import offline.api.OfflineMapController;
import suggest.SuggestManager;
import log.Logger;
import log.TimingStats;
import log.UserEventReporter;
import clock.SystemClock;
import sensors.Compass;
import task.RequestTask;
import task.TaskRunner;

import com.google.googlenav.AppConfig;
import com.google.googlenav.AvailabilityTracker;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.DeferredTaskQueue;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.PlaceKind;
import com.google.googlenav.PointOverlayItem;
import com.google.googlenav.Place;
import com.google.googlenav.RequestBuilder;
import com.google.googlenav.SearchResult;
import com.google.googlenav.SensorTrigger;
import com.google.googlenav.StartupStage;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidGmmApplication;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.android.AndroidState;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.android.ActivityResultDispatcher;
import com.google.googlenav.android.BaseMapsActivity;
import com.google.googlenav.android.NavigationHost;
import com.google.googlenav.android.NfcBeamHelper;
import com.google.googlenav.android.NfcUrlProvider;
import com.google.googlenav.android.MapsIntentHandler;
import com.google.googlenav.android.RenderMode;
import com.google.googlenav.android.ReceiverRegistrar;
import com.google.googlenav.android.SearchHost;
import com.google.googlenav.android.SceneManager;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.android.VoiceSearchResultHandler;
import com.google.googlenav.android.background.MapWorkerService;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.common.Clock;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.util.BuildChecks;
import com.google.googlenav.common.util.DebugLog;
import com.google.googlenav.friend.FriendSignIn;
import com.google.googlenav.friend.FriendStats;
import com.google.googlenav.friend.TermsAcceptanceManager;
import com.google.googlenav.friend.android.ContactsAccessor;
import com.google.googlenav.friend.android.LatitudeBroadcastReceiver;
import com.google.googlenav.mylocationnotifier.LocationCardBase;
import com.google.googlenav.prefetch.android.Prefetcher;
import com.google.googlenav.provider.SearchHistoryProvider;
import com.google.googlenav.settings.LatitudeSettingsActivity;
import com.google.googlenav.settings.SettingsPreferenceActivity;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.OptionsMenuController;
import com.google.googlenav.ui.android.AreaCallback;
import com.google.googlenav.ui.android.AreaSelector;
import com.google.googlenav.ui.android.BaseAndroidView;
import com.google.googlenav.ui.android.ButtonContainer;
import com.google.googlenav.ui.android.Refreshable;
import com.google.googlenav.ui.android.TileReadyListener;
import com.google.googlenav.ui.view.MapViewDelegate;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.android.ActivityHelper;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.android.MapsMenuDialog;
import com.google.googlenav.ui.view.android.RideaboutManager;
import com.google.googlenav.ui.wizard.BackState;
import com.google.googlenav.ui.wizard.BaseWizard;
import com.google.googlenav.ui.wizard.LocationSelectionOptions;
import com.google.googlenav.ui.wizard.LocationWizard;
import com.google.googlenav.ui.wizard.WizardDoneCallback;
import com.google.googlenav.ui.wizard.WizardManager;
import com.google.android.maps.rideabout.app.NavigationServiceController;
import com.google.android.maps.rideabout.view.RideaboutViewController;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public class MapsActivity extends BaseMapsActivity implements OfflineDataListener, NavigationHost, NfcUrlProvider, SearchHost,
        FriendsActivity {
    /**
     * Input focus states; the code here passes only 1 (map) to setInputFocusForTesting, from
     * onWindowFocusChanged.
     */
    public static final int INPUT_FOCUS_STATE_WAIT = 0;
    public static final int INPUT_FOCUS_STATE_MAP = 1;
    public static final int INPUT_FOCUS_STATE_DIALOG = 2;
    public static final int INPUT_FOCUS_STATE_INITIAL = -1;
    public Handler featureTestUiHandler;
    private static final int MAX_MS_BEFORE_ON_CREATE = 5000;
    private static final String ACTION_ENTER_CAR_MODE = "android.app.action.ENTER_CAR_MODE";
    /**
     * Fifteen minutes, since 900000 ms / 60000 ms per minute = 15; setUpForEntryPoint adds this
     * window to the session start before comparing it with the last entry-point time.
     */
    private static final long ENTRY_POINT_RESET_TIMEOUT_MS = 900000;
    private static final int NO_TIME = -1;
    /**
     * 6 MiB, since 6 * 1024 * 1024 = 6291456 bytes; it is handed to setMinimumHeapSize near the
     * start of onCreate.
     */
    private static final long MINIMUM_HEAP_SIZE = 6291456;
    private static DebugLog coldStartProfile;
    /**
     * Created only for tablet layouts, in createTabletDialog; it stays null on phones and is
     * dismissed and nulled in onDestroy.
     */
    private MapsMenuDialog tabletDialog;
    /**
     * These menu and onPause timers are static but are assigned anew in every onCreate, not at
     * class load, so they are null until the first onCreate has run.
     */
    private static TimingStats stopwatchStatsMenuOpen;
    private static TimingStats stopwatchStatsLifecycleOnPause;
    private static TimingStats stopwatchStatsLifecycleOnPauseVm;
    /**
     * Entry point taken from the launch intent's data URI; onResume falls back to ENTRY_POINT_MAPS
     * when it is still null.
     */
    private EntryPointType entryPointType;
    /**
     * True after onCreate and onNewIntent, false after onPause, so setUpForEntryPoint acts on the
     * intent's entry point only on the first resume after a new intent.
     */
    private boolean shouldSetupEntryPointOnResume;
    OptionsMenuController mapViewMenuController;
    private BaseAndroidView gmmView;
    private ButtonContainer buttonContainer;
    MapsIntentHandler intentProcessor;
    private VoiceSearchResultHandler voiceRecognizer;
    Compass orientationProvider;
    private static final IntentFilter ENTER_CAR_MODE_FILTER = new IntentFilter("android.app.action.ENTER_CAR_MODE");
    /**
     * All startup timers share this one clock, so startupStartTime and the elapsed time in
     * screenDrawn use the same time base.
     */
    private static final Clock startupClock = new SystemClock();
    /**
     * Each startup type has a pair of timers, one for the VM runtime and one for the regular
     * runtime; screenDrawn picks one using AppConfig.isVmRuntime and startupType.
     */
    private static final TimingStats stopwatchStatsStartupRemoteStrings = new TimingStats(startupClock, "startup remote strings", "guid", 22);
    private static final TimingStats stopwatchStatsStartupRemoteStringsVm = new TimingStats(startupClock, "startup remote strings vm", "guid_vm", 22);
    private static final TimingStats stopwatchStatsStartupCold = new TimingStats(startupClock, "startup cold", "guif", 22);
    private static final TimingStats stopwatchStatsStartupColdVm = new TimingStats(startupClock, "startup cold vm", "guif_vm", 22);
    private static final TimingStats stopwatchStatsStartupAfterBack = new TimingStats(startupClock, "startup after back", "guir", 22);
    private static final TimingStats stopwatchStatsStartupAfterBackVm = new TimingStats(startupClock, "startup after back vm", "guir_vm", 22);
    private static final TimingStats stopwatchStatsStartupHot = new TimingStats(startupClock, "startup hot", "guis", 22);
    private static final TimingStats stopwatchStatsStartupHotVm = new TimingStats(startupClock, "startup hot vm", "guis_vm", 22);
    private static final TimingStats stopwatchStatsStartupScreenOn = new TimingStats(startupClock, "startup screen on", "guip", 22);
    private static final TimingStats stopwatchStatsStartupScreenOnVm = new TimingStats(startupClock, "startup screen on vm", "guip_vm", 22);
    private static final TimingStats stopwatchStatsStartupAfterBriefPause = new TimingStats(startupClock, "startup after brief pause", "guib", 22);
    private static final TimingStats stopwatchStatsStartupAfterBriefPauseVm = new TimingStats(startupClock, "startup after brief pause vm", "guib_vm", 22);
    /**
     * Built once per activity instance so that onStart registers and onStop unregisters the same
     * object, which Android requires for unregisterReceiver.
     */
    private final BroadcastReceiver dockReceiver = new CarModeReceiver(this);
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    /**
     * Starts as true. onCreateInternal sets it from the active network when network monitoring is
     * enabled, and hasDataConnnection returns it.
     */
    boolean hasDataConnection = true;
    /**
     * Registered and unregistered only when AppConfig.isNetworkMonitorEnabled is true. That
     * setting must give the same answer in onStart and onStop, because unregistering a receiver
     * that was never registered throws IllegalArgumentException.
     */
    private BroadcastReceiver connReceiver = new ConnectivityReceiver(this);
    private final AvailabilityTracker availabilityTracker = new AvailabilityTracker();
    private final LatitudeBroadcastReceiver latitudeBroadcastReceiver = new LatitudeBroadcastReceiver();
    /**
     * -1 (NO_TIME) means no startup is being timed. onCreate, onRestart or onResume set it;
     * onPause and screenDrawn clear it.
     */
    private long startupStartTime = -1;
    /**
     * Chooses the timer that screenDrawn records into. onCreate sets cold or after-back, onRestart
     * sets hot, onPause sets after-brief-pause, and screenDrawn resets it to none.
     */
    StartupType startupType = StartupType.STARTUP_TYPE_NONE;
    /**
     * Set to true once onResumeInternal has queued the orientation task. onStop clears it after
     * stopping the consumers, so the next resume queues the task again.
     */
    boolean arePowerConsumersRunning = false;
    /**
     * Delayed task started in onPause. It is kept here so that onResumeInternal, on a resume
     * within its 60 s delay, or onStop can cancel it.
     */
    RequestTask stopPowerConsumersTask;
    /**
     * Starts at INPUT_FOCUS_STATE_INITIAL (-1); getInputFocusForTesting returns it only after
     * asserting a test build.
     */
    private static int inputFocusStateForTesting = -1;

    /**
     * Order matters here. StrictMode and the timing start come first. The startup type is read
     * before the application delegate is fetched, so it reflects the state before this create: a
     * delegate that already exists counts as after-back, not cold. The window feature is requested
     * before super.onCreate, because Android accepts requestFeature only before any content is
     * set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (BuildInfo.isDebugBuild() && AndroidVersions.isIceCreamSandwichOrLater()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
        }
        this.startupStartTime = startupClock.currentTimeMillis();
        setMinimumHeapSize(MINIMUM_HEAP_SIZE);
        this.startupType = AndroidGmmApplicationDelegate.isInitialized() ? StartupType.STARTUP_TYPE_AFTER_BACK : StartupType.STARTUP_TYPE_COLD;
        this.entryPointType = determineEntryPointType();
        this.shouldSetupEntryPointOnResume = true;
        AndroidGmmApplicationDelegate.getOrCreateInstance(getApplication());
        if (!AppConfig.getInstance().hasActionBar()) {
            // Feature 1 is Window.FEATURE_NO_TITLE; it is requested only when there is no action
            // bar.
            getWindow().requestFeature(1);
        }
        super.onCreate(savedInstanceState);
        if (AppConfig.isAnalyticsEnabled()) {
            String urlString = getIntent().getDataString();
            // 63 is the character '?'. The session gets the part of the data URI after the first
            // '?', or the whole string when there is none, because indexOf returns -1 and -1 + 1
            // is 0. For example "geo:0,0?q=cafe" gives "q=cafe".
            AnalyticsTracker.startSession("YOUR_ANALYTICS_TRACKING_ID", this, urlString == null ? null : urlString.substring(urlString.indexOf(63) + 1));
            AnalyticsTracker.setOptOut(true);
        }
        getState().setActivity(this, true);
        setupMapViewMenuController();
        StartupCallback callback = new StartupCallback(this, savedInstanceState);
        // savedInstanceState goes to the callback and is also used for the direct onCreateInternal
        // call below.
        getState().setLocale(getResources().getConfiguration().locale, callback, true, true);
        if (AppConfig.getInstance().shouldStartUp()) {
            getState().initStrings();
        }
        ActivityResultDispatcher.initialize(getApplicationContext());
        this.latitudeBroadcastReceiver.register(this);
        InteractionDatabase.init(getApplicationContext());
        stopwatchStatsMenuOpen = new TimingStats("menu open", "mo", 22);
        stopwatchStatsLifecycleOnPause = new TimingStats("maps onPause", "ap", 22);
        stopwatchStatsLifecycleOnPauseVm = new TimingStats("maps onPause vm", "ap_vm", 22);
        // onCreateInternal runs from here only when no string load is pending and the strings are
        // present; otherwise this method does not call it.
        if (!getState().shouldLoadStrings() && getState().isStringsLoaded()) {
            onCreateInternal(savedInstanceState);
        }
        DebugLog.logWarning("MapsActivity.onCreate");
    }

    /**
     * Links the options menu controller to a MenuController over the UI controller and registers
     * it back with that controller, so the activity's menu callbacks and the controller share one
     * instance.
     */
    private void setupMapViewMenuController() {
        this.mapViewMenuController = new OptionsMenuController(this);
        MenuController menuController = new MenuController(getController(), this);
        this.mapViewMenuController.setCallbacks(menuController);
        getController().setOptionsMenuController(this.mapViewMenuController);
    }

    /**
     * Maps the intent's data URI to an entry point: placesUri gives places, listUri gives
     * latitude, and anything else, including no intent or no data, gives maps. onCreateInternal
     * and setUpForEntryPoint call it again, so it reads whichever intent is current, including one
     * that onNewIntent has replaced.
     */
    private EntryPointType determineEntryPointType() {
        EntryPointType entryPointType = EntryPointType.ENTRY_POINT_MAPS;
        Intent intent = getIntent();
        if (intent != null && MapsIntentHandler.placesUri.equals(intent.getData())) {
            entryPointType = EntryPointType.ENTRY_POINT_PLACES;
        } else if (intent != null && MapsIntentHandler.listUri.equals(intent.getData())) {
            entryPointType = EntryPointType.ENTRY_POINT_LATITUDE;
        }
        return entryPointType;
    }

    /**
     * Registers the screen receiver, the car-mode receiver and, when monitoring is on, the
     * connectivity receiver, and adds the prefetcher as a location listener. onStop undoes each of
     * these under the same conditions, so the two methods must stay paired.
     */
    @Override
    protected void onStart() {
        DebugLog.logMessage("MapsActivity.onStart");
        super.onStart();
        IntentFilter screenWakeFilter = new IntentFilter("android.intent.action.SCREEN_ON");
        screenWakeFilter.addAction("android.intent.action.SCREEN_OFF");
        registerReceiver(this.screenReceiver, screenWakeFilter);
        registerReceiver(this.dockReceiver, ENTER_CAR_MODE_FILTER);
        if (AppConfig.isNetworkMonitorEnabled()) {
            registerReceiver(this.connReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        Prefetcher prefetcher = AndroidGmmApplicationDelegate.getInstance().getAppController().getPrefetcher();
        if (prefetcher != null) {
            CompositeLocationProvider.getInstance().addListener(prefetcher);
        }
        ((SearchManager) getSystemService("search")).setOnDismissListener(new SearchDismissListener(this));
        DebugLog.logWarning("MapsActivity.onStart");
    }

    /**
     * After undoing onStart's registrations, it stops the sensors, compass and rendering at once
     * and clears the running flag. It then cancels any delayed task left by onPause, since there
     * is nothing left for that task to wait for.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (AppConfig.isAnalyticsEnabled()) {
            AnalyticsTracker.dispatch();
        }
        unregisterReceiver(this.screenReceiver);
        unregisterReceiver(this.dockReceiver);
        if (AppConfig.isNetworkMonitorEnabled()) {
            unregisterReceiver(this.connReceiver);
        }
        Prefetcher prefetcher = AndroidGmmApplicationDelegate.getInstance().getAppController().getPrefetcher();
        if (prefetcher != null) {
            CompositeLocationProvider.getInstance().removeListener(prefetcher);
        }
        stopPowerConsumers();
        this.arePowerConsumersRunning = false;
        if (this.stopPowerConsumersTask != null) {
            this.stopPowerConsumersTask.cancel();
            this.stopPowerConsumersTask = null;
        }
    }

    /**
     * Each consumer is null-checked because onStop can run before onCreateInternal has built the
     * view and the compass, for example when the strings were never loaded.
     */
    final void stopPowerConsumers() {
        if (getController() != null) {
            getController().stopSensors();
        }
        if (this.orientationProvider != null) {
            this.orientationProvider.stop();
        }
        if (this.gmmView != null) {
            this.gmmView.suspendRendering();
        }
    }

    /**
     * Second half of creation, run once strings are available. It registers the stop receiver,
     * builds the layers and the map UI, starts the scene and creates the voice and intent
     * handlers, then queues the launch intent, suggest setup and controller work under startup
     * stages. The intent handler must exist before ProcessIntentTask runs, and onNewIntent treats
     * a non-null handler as proof that this method has run.
     */
    final void onCreateInternal(Bundle savedInstanceState) {
        DebugLog.logMessage("MapsActivity.onCreateInternal");
        ReceiverRegistrar.registerStopReceiver(this);
        getState().initLayers();
        // 3 is Activity.DEFAULT_KEYS_SEARCH_LOCAL: typed keys that the screen does not handle
        // start a local search.
        setDefaultKeyMode(3);
        initMapUi();
        getController().setEntryPointType(determineEntryPointType());
        SceneManager.instance.setRenderMode(new RenderMode());
        SceneManager.instance.start();
        // initMapUi above sets tabletDialog only for the tablet layout, so on phones the scene
        // manager gets null.
        SceneManager.instance.setDialog(this.tabletDialog);
        this.voiceRecognizer = new VoiceSearchResultHandler(this);
        this.intentProcessor = new MapsIntentHandler(this, getController(), getMapController());
        // The features' restrictions by location come from the server, as the navigation app's start
        // asks for them; the availability checks read them from this tracker and its store.
        this.availabilityTracker.requestRestrictions(new int[] {1, 2, 3});
        // The launch intent is processed only on a fresh create, not when state is restored. Until
        // terms are accepted the task waits for the TERMS_AND_CONDITIONS stage, which accepting
        // the terms that are offered here runs.
        if (savedInstanceState == null) {
            ProcessIntentTask task = new ProcessIntentTask(this, true, false);
            if (getController().hasAcceptedTerms()) {
                DeferredTaskQueue.postWithPosition(StartupStage.STARTUP_GMM, task, 0);
            } else {
                DeferredTaskQueue.post(StartupStage.TERMS_AND_CONDITIONS, task);
                getController().getWizardManager().getPanels().getFeedbackPanel().show();
            }
        }
        DeferredTaskQueue.post(StartupStage.STARTUP_GMM, new SuggestInitTask(this));
        if (AppConfig.isNetworkMonitorEnabled()) {
            ConnectivityManager connManager = (ConnectivityManager) getSystemService("connectivity");
            // No active network info counts as no connection; this check and its message happen
            // once, during creation.
            this.hasDataConnection = connManager.getActiveNetworkInfo() != null;
            if (!this.hasDataConnection) {
                getController().showMessage(StringResources.getString(846));
            }
        }
        DeferredTaskQueue.post(StartupStage.STARTUP_GMM, new ControllerTask(this));
        DebugLog.logWarning("MapsActivity.onCreateInternal");
    }

    /**
     * Builds the view tree. It picks the phone or tablet layout and inflates the map view from the
     * stub that matches the runtime. It then hooks up the controller, touch bubble and transit
     * views, which need the map view and button container to exist first. Margins are updated
     * last, after any tablet dialog exists.
     */
    public void initMapUi() {
        DebugLog.logMessage("MapsActivity.initMapUi");
        getWindow().setBackgroundDrawable(null);
        getWindow().getDecorView().setBackgroundDrawable(null);
        ActivityHelper.setup(this);
        MapsDialogActivity.setMapsActivity(this);
        LocationCardBase.setActivity(this);
        TermsAcceptanceManager.getInstance().setActivity(this);
        if (!AppConfig.getInstance().isTabletLayout()) {
            DebugLog.logMessage("Activity.setContentView");
            setContentView(R.layout.maps);
            DebugLog.logWarning("Activity.setContentView");
            // On phones the header is either inflated from a stub and made visible or, with an
            // action bar, provided by attaching the action bar controller with no dialog. On
            // tablets that attach happens in createTabletDialog.
            if (AppConfig.getInstance().usesViewStubLayout()) {
                ViewStub headerStub = (ViewStub) findViewById(R.id.header_stub);
                View header = headerStub.inflate();
                header.setVisibility(View.VISIBLE);
            } else if (AppConfig.getInstance().hasActionBar()) {
                ActionBarController.getInstance().attach(this, null, getController());
            }
        } else {
            DebugLog.logMessage("Activity.setContentView");
            setContentView(R.layout.maps_tablet);
            DebugLog.logWarning("Activity.setContentView");
        }
        this.buttonContainer = (ButtonContainer) findViewById(R.id.map_area);
        this.buttonContainer.loadAnimation(getApplication());
        // The VM runtime has its own stub id. inflate replaces the stub in the view tree, so this
        // works only once per content view.
        ViewStub stub = (ViewStub) (AppConfig.getInstance().isVmRuntime() ? findViewById(R.id.gmmview_stub_vm) : findViewById(R.id.gmmview_stub));
        this.gmmView = (BaseAndroidView) stub.inflate();
        this.gmmView.initialize(getState(), this.buttonContainer);
        this.orientationProvider = Compass.getInstance();
        UiHost controller = getController();
        this.gmmView.setController(controller);
        initClickableView(controller);
        initTransitNavigation();
        if (AppConfig.getInstance().isTabletLayout()) {
            createTabletDialog();
        }
        this.buttonContainer.updateMargins();
        DebugLog.logWarning("MapsActivity.initMapUi");
    }

    public ButtonContainer getButtonContainer() {
        return this.buttonContainer;
    }

    /**
     * Both singletons are replaced on every call, so they point at the current map view, button
     * container and wizard manager.
     */
    private void initTransitNavigation() {
        WizardManager wizardManager = getController().getWizardManager();
        MapViewDelegate.setInstance(new RideaboutViewController(this.gmmView, this.buttonContainer));
        OfflineMapController.setInstance(new NavigationServiceController(this, wizardManager));
    }

    private void pauseTransitNavigationView() {
        RideaboutManager.getInstance().deactivate();
    }

    private void resumeTransitNavigationView() {
        RideaboutManager.getInstance().activate();
    }

    /**
     * The dialog is shown at once and the action bar is attached to it, so tablet menus live in
     * this dialog rather than in the activity's options menu.
     */
    private void createTabletDialog() {
        this.tabletDialog = new MapsMenuDialog(this);
        this.tabletDialog.show();
        ActionBarController.getInstance().attach(this, this.tabletDialog, getController());
    }

    /**
     * On the VM runtime the bubble layout is inflated with no parent; otherwise the touch_bubble
     * view is found inside the inflated stub. A missing bubble fails at once with
     * IllegalStateException, because the InviteDialog and layers below keep a reference to that
     * view.
     */
    public void initClickableView(UiHost controller) {
        DebugLog.logMessage("MapsActivity.initClickableView");
        ViewGroup viewGroup = null;
        if (AppConfig.getInstance().isVmRuntime()) {
            viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.bubble, (ViewGroup) null);
        } else {
            ViewStub stub = (ViewStub) findViewById(R.id.touch_bubble_stub);
            viewGroup = (ViewGroup) stub.inflate().findViewById(R.id.touch_bubble);
        }
        if (viewGroup == null) {
            throw new IllegalStateException("Bubble not found");
        }
        // The new InviteDialog becomes the shared instance before onActivated is called on it.
        InviteDialog.setInstance(new InviteDialog(viewGroup, this.gmmView, this.buttonContainer));
        AbstractLayer.setViews(viewGroup, this.gmmView);
        InviteDialog.getInstance().onActivated(controller);
        DebugLog.logWarning("MapsActivity.initClickableView");
    }

    private AndroidGmmApplication getGmmApplication() {
        return (AndroidGmmApplication) getApplication();
    }

    /**
     * Handles the launch intent and records where the session came from. Results -1 and -2 are
     * stored as launch source 0, and any other value is stored as it is, so 4 stays 4. The raw
     * result, negative values included, is returned to the caller.
     */
    public int processIntentAndStartSession() {
        int sessionSource;
        int result = this.intentProcessor.handleLaunchIntent();
        if (result == -1 || result == -2) {
            sessionSource = 0;
        } else {
            sessionSource = result;
        }
        AppConfig.getInstance().setLaunchSource(sessionSource);
        return result;
    }

    /**
     * Restart means the activity was stopped but kept. Timing starts here and is labelled hot, and
     * onResume keeps this start time because it is no longer -1.
     */
    @Override
    protected void onRestart() {
        this.startupStartTime = startupClock.currentTimeMillis();
        this.startupType = StartupType.STARTUP_TYPE_HOT;
        super.onRestart();
    }

    /**
     * Starts timing if nothing has set the clock yet, for example after onPause reset it with no
     * onRestart in between, so a quick pause and resume is timed as after-brief-pause. It resumes
     * the deferred queue and UI handler that onPause paused, reloads locale strings if the
     * configuration changed, and runs onResumeInternal only when the strings are ready.
     */
    @Override
    public void onResume() {
        DebugLog.logMessage("MapsActivity.onResume");
        if (this.startupStartTime == -1) {
            this.startupStartTime = startupClock.currentTimeMillis();
        }
        if (this.entryPointType == null) {
            this.entryPointType = EntryPointType.ENTRY_POINT_MAPS;
        }
        super.onResume();
        if (AppConfig.isNetworkMonitorEnabled()) {
            // Added here and removed in onPause under the same network-monitor check.
            OfflineAreaManager.getInstance().addListener(this);
        }
        DeferredTaskQueue.resume();
        getUiThreadHandler().resume();
        LayerMenuController.getInstance().dismissPopup();
        if (AndroidVersions.isIceCreamSandwichOrLater()) {
            NfcBeamHelper.enableNfcBeam(this, this);
        }
        if (getState().isConfigChanged()) {
            ResumeCallback callback = new ResumeCallback(this);
            getState().setLocale(getResources().getConfiguration().locale, callback, true, true);
        }
        AppConfig.getInstance().onResumed();
        if (!getState().shouldLoadStrings() && getState().isStringsLoaded()) {
            onResumeInternal();
        }
        DebugLog.logWarning("MapsActivity.onResume");
    }

    /**
     * Resumes the map view, the transit view and the UI controller before handling the entry
     * point, so setUpForEntryPoint works against a resumed controller. It then checks for an app
     * update and queues the star sync. Finally it either queues the orientation task or, if the
     * consumers are still running from before a brief pause, cancels the delayed task from
     * onPause.
     */
    final void onResumeInternal() {
        DebugLog.logMessage("MapsActivity.onResumeInternal");
        // Account setup runs once per refresh request: the refresh is marked before init, so a
        // second resume does not repeat it.
        if (AppConfig.getInstance().needsAccountRefresh()) {
            AppConfig.getInstance().markAccountRefreshed();
            AccountHelper.getInstance().init(getApplicationContext());
        }
        if (getView() != null) {
            getState().getUi().setView(getView());
        }
        UiHost controller = getController();
        controller.setPowerConsumersActive(this.arePowerConsumersRunning);
        if (this.gmmView != null) {
            this.gmmView.requestFocus();
            this.gmmView.resumeRendering();
            // The view's start, which onPause's gmmView.onPause undoes.
            this.gmmView.onStart();
        }
        resumeTransitNavigationView();
        setUpForEntryPoint();
        controller.resumeUi();
        SharedPreferences sharedPrefs = getSharedPreferences("settings_preference", 0);
        try {
            // 128 is PackageManager.GET_META_DATA; only versionCode is read from the result.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 128);
            int currentVersionCode = packageInfo.versionCode;
            // A missing key reads as 0, so the first run after install counts as an upgrade. For
            // example, stored 40 and current 41 shows the message and queues NewFeaturesTask with
            // the preferences it needs.
            int lastVersionCode = sharedPrefs.getInt("lastRunVersionCode", 0);
            if (lastVersionCode < currentVersionCode) {
                getController().showMessage(StringResources.getString(1583));
                DeferredTaskQueue.post(StartupStage.STARTUP_GMM, new NewFeaturesTask(this, packageInfo, controller, sharedPrefs));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Star sync is skipped only when the current intent's action is SEARCH; a null intent or a
        // null action still syncs.
        if (getIntent() == null || getIntent().getAction() == null || !getIntent().getAction().equals("android.intent.action.SEARCH")) {
            queueStarSync();
        }
        // On the first resume since onStop, the consumers are started through a queued task and
        // marked as running. On a later resume with them still running, the 60 s task from onPause
        // is cancelled so they stay on.
        if (!this.arePowerConsumersRunning) {
            DeferredTaskQueue.post(StartupStage.STARTUP_GMM, new OrientationTask(this, false, true, SensorTrigger.ORIENTATION_PROVIDER_ACTIVITY_RESUME));
            this.arePowerConsumersRunning = true;
        } else if (this.stopPowerConsumersTask != null) {
            this.stopPowerConsumersTask.cancel();
            this.stopPowerConsumersTask = null;
        }
        DebugLog.logWarning("MapsActivity.onResumeInternal");
    }

    /**
     * Opens the menu that holds the new features for the current layout: the action bar overflow,
     * the tablet dialog's menu, or the layer popup anchored on the invite bubble's view. In any
     * other layout nothing opens, but the event is still logged.
     */
    final void onNewFeaturesContentHintClick() {
        if (AppConfig.getInstance().hasNewSearchBar()) {
            ActionBarController.getInstance().showOverflowMenu();
        } else if (AppConfig.getInstance().isTabletLayout()) {
            getTabletDialog().openOptionsMenu();
        } else if (AppConfig.getInstance().usesViewStubLayout()) {
            View view = InviteDialog.getInstance().getView();
            LayerMenuController.getInstance().showPopup(view.getContext(), view, null);
        }
        UserEventReporter.logEventWithDetail(6, "ch", UserEventReporter.joinFields(new String[]{"c"}));
    }

    /**
     * Decides whether this resume switches to the intent's entry point. A places intent while the
     * privacy panel is open counts as a guided trip, and the switch then happens only once the
     * last entry point is at least 15 minutes after the session start. For example, with session
     * start 1,000,000 ms and last entry 1,600,000 ms, the entry is below 1,900,000, so on phones
     * the back stack's top is just replaced with state 18.
     */
    private void setUpForEntryPoint() {
        boolean shouldStartNewGuidedTrip;
        WizardManager wizardManager = getController().getWizardManager();
        EntryPointType intentEntryPointType = determineEntryPointType();
        if (intentEntryPointType == EntryPointType.ENTRY_POINT_PLACES && wizardManager.getPanels().hasPrivacyPanelOpen()) {
            shouldStartNewGuidedTrip = true;
        } else {
            shouldStartNewGuidedTrip = false;
        }
        if (this.shouldSetupEntryPointOnResume && (!shouldStartNewGuidedTrip || Config.getInstance().getPreferenceStore().getLastEntryPointTime() >= getController().getSessionStartTime() + ENTRY_POINT_RESET_TIMEOUT_MS)) {
            Intent intent = getIntent();
            String action = intent.getAction();
            int flags = intent.getFlags();
            // Only a MAIN launch, or one with FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY (1048576, which
            // is 0x100000), changes the entry point here.
            if ("android.intent.action.MAIN".equals(action) || (1048576 & flags) != 0) {
                this.entryPointType = intentEntryPointType;
                if (this.entryPointType == EntryPointType.ENTRY_POINT_MAPS) {
                    // A maps entry closes an open privacy panel through the wizard's back
                    // handling. Other entry points reset the controller first and then open their
                    // own screen.
                    if (wizardManager.getPanels().hasPrivacyPanelOpen()) {
                        wizardManager.handleBackPressed();
                    }
                } else {
                    resetForInvocation();
                    switch (this.entryPointType) {
                        case ENTRY_POINT_PLACES:
                            String source = intent.getStringExtra("source");
                            UserEventReporter.logEventWithDetail(87, "o", source != null ? "s=" + source : "");
                            getController().getInputHandler().setEnabled(false);
                            if (!AppConfig.getInstance().isTabletLayout()) {
                                // Phones push a back state here so that back leaves the places
                                // panel; tablets skip it.
                                getController().getBackStack().push(new BackState(18));
                            }
                            getController().showPanel(1);
                            break;
                        case ENTRY_POINT_LATITUDE:
                            UserEventReporter.logEventWithTag(61, "li");
                            startFriendsListView(getController().getLayerManager());
                            break;
                    }
                }
            }
        } else if (shouldStartNewGuidedTrip && !AppConfig.getInstance().isTabletLayout()) {
            getController().getBackStack().pop();
            getController().getBackStack().push(new BackState(18));
        }
    }

    /**
     * Pauses the deferred queue and UI handler first so no queued work runs while paused, ends any
     * startup timing as a brief pause, and blocks entry-point setup until a new intent arrives.
     * With strings loaded, it pauses the controller, tells MapWorkerService whether the activity
     * is finishing, pauses the map and transit views, and starts a task that fires after 60000 ms.
     * The onPause timer is stopped in that case and reset otherwise, so only full pauses are
     * recorded.
     */
    @Override
    public void onPause() {
        if (AppConfig.isNetworkMonitorEnabled()) {
            OfflineAreaManager.getInstance().removeListener(this);
        }
        DeferredTaskQueue.pause();
        getUiThreadHandler().pause();
        boolean isVm = AppConfig.getInstance().isVmRuntime();
        if (isVm) {
            stopwatchStatsLifecycleOnPauseVm.start();
        } else {
            stopwatchStatsLifecycleOnPause.start();
        }
        this.startupStartTime = -1L;
        this.startupType = StartupType.STARTUP_TYPE_AFTER_BRIEF_PAUSE;
        this.shouldSetupEntryPointOnResume = false;
        super.onPause();
        if (AndroidVersions.isIceCreamSandwichOrLater()) {
            NfcBeamHelper.disableNfcBeam(this);
        }
        if (!getState().shouldLoadStrings() && getState().isStringsLoaded()) {
            if (getController() != null) {
                getController().pause(isFinishing());
                Intent intent = new Intent(this, MapWorkerService.class);
                intent.setAction("com.google.googlenav.android.background.ON_PAUSE");
                intent.putExtra("is_finishing", isFinishing());
                startService(intent);
                RideaboutManager.getInstance().stopOverlay();
            }
            if (this.gmmView != null) {
                this.gmmView.onPause();
            }
            pauseTransitNavigationView();
            // Kept in stopPowerConsumersTask so that onResumeInternal or onStop can cancel it
            // before the minute is up.
            this.stopPowerConsumersTask = new PowerConsumersStartTask(this, ExecutorProvider.getExecutor());
            this.stopPowerConsumersTask.setDelay(60000L);
            this.stopPowerConsumersTask.start();
            if (isVm) {
                stopwatchStatsLifecycleOnPauseVm.stop();
                return;
            } else {
                stopwatchStatsLifecycleOnPause.stop();
                return;
            }
        }
        if (isVm) {
            stopwatchStatsLifecycleOnPauseVm.reset();
        } else {
            stopwatchStatsLifecycleOnPause.reset();
        }
    }

    /**
     * Tears down what onCreate and onCreateInternal set up: the analytics session, the wizard
     * steps, the offline map controller instance, the tablet dialog, the map view, the stop
     * receiver and the latitude receiver. The null checks cover a destroy that comes before those
     * objects were built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AppConfig.isAnalyticsEnabled()) {
            AnalyticsTracker.stopSession();
        }
        if (getState().getMapState() != null) {
            getState().getMapState().getWizardManager().clearAllSteps();
        }
        OfflineMapController offlineMapController = OfflineMapController.getInstance();
        if (offlineMapController != null) {
            offlineMapController.finish();
        }
        if (this.tabletDialog != null) {
            this.tabletDialog.dismissDirectly();
            this.tabletDialog = null;
        }
        if (this.gmmView != null) {
            this.gmmView.onResume();
            this.gmmView.onDestroy();
        }
        ReceiverRegistrar.unregisterStopReceiver(this);
        this.latitudeBroadcastReceiver.unregister(this);
    }

    /**
     * Refreshes the views after a configuration change. The map view gets onStop, visible zoom
     * controls and the tablet menu are refreshed, the layer popup is closed, and the action bar
     * and margins are redrawn. Everything tied to the map view is skipped while it is null.
     */
    public void onConfigurationChangedInternal() {
        if (this.gmmView != null) {
            this.gmmView.onStop();
            if (getController().getZoomControls().isVisible()) {
                getController().getZoomControls().refresh();
            }
            if (AppConfig.getInstance().isTabletLayout()) {
                getTabletDialog().invalidateOptionsMenu();
            }
        }
        if (LayerMenuController.getInstance() != null) {
            LayerMenuController.getInstance().dismissPopup();
        }
        ActionBarController.getInstance().refreshBar();
        if (this.buttonContainer != null) {
            this.buttonContainer.updateMargins();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layer manager sees the new configuration before the views are refreshed.
        getController().getLayerManager().onConfigurationChanged(newConfig);
        onConfigurationChangedInternal();
    }

    public OptionsMenuController getMapViewMenuController() {
        return this.mapViewMenuController;
    }

    /**
     * Phones build the menu from the options controller and, when the privacy panel is open, copy
     * the current query into the action bar. Tablets return false, so the activity shows no
     * options menu and the tablet dialog is used instead.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!AppConfig.getInstance().isTabletLayout()) {
            boolean created = this.mapViewMenuController.onCreateOptionsMenu(menu, getMenuInflater());
            WizardManager wizardManager = getController().getWizardManager();
            if (wizardManager.getPanels().hasPrivacyPanelOpen()) {
                ActionBarController.getInstance().setQuery(getController().getQueryText());
                return created;
            }
            return created;
        }
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (!AppConfig.getInstance().isTabletLayout()) {
            // This timer is stopped in onMenuOpened, so it measures the time from prepare until
            // the menu is shown.
            stopwatchStatsMenuOpen.start();
            return this.mapViewMenuController.onPrepareOptionsMenu(menu);
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return this.mapViewMenuController.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSearchRequested() {
        if (AppConfig.getInstance().hasNewSearchBar()) {
            ActionBarController.getInstance().expandSearch();
            return true;
        }
        return super.onSearchRequested();
    }

    public void onMainMenuItemsChanged(Layer layer) {
        // A null layer, or one with no menu resource (0), invalidates the activity menu; layers
        // with their own menu leave it alone.
        if (layer == null || layer.getMenuResId() == 0) {
            invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        boolean open = super.onMenuOpened(featureId, menu);
        stopwatchStatsMenuOpen.stop();
        setLastMenuForTest(menu);
        return open;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
        setLastMenuForTest(null);
    }

    private void setLastMenuForTest(Menu menu) {
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
        // Lets focus back in once a panel closes; onWindowFocusChanged sets the same flag from the
        // window's focus.
        getController().setFocusSuppressed(false);
    }

    /**
     * The UI controller is the app state's map state, read again on every call and never cached.
     */
    final UiHost getController() {
        return getState().getMapState();
    }

    private LayerContext getMapController() {
        return getState().getRenderer();
    }

    public static MapsActivity getMapsActivity(Context context) {
        // Works for any Context whose application object is an AndroidGmmApplication; for any
        // other, the cast throws ClassCastException.
        return ((AndroidGmmApplicationDelegate) ((AndroidGmmApplication) context.getApplicationContext()).getDelegate()).getAppController().getActivity();
    }

    @Override
    public AndroidState getState() {
        // The app state comes from the application's delegate, not from this activity, and is
        // looked up on each call.
        return ((AndroidGmmApplicationDelegate) getGmmApplication().getDelegate()).getAppController();
    }

    @Override
    public View getView() {
        return this.gmmView;
    }

    /**
     * Inflates the new bottom bar stub on first use. Inflating removes the stub from the view
     * tree, so later calls find no stub and look up R.id.bottom_bar instead.
     */
    public View getBottomBar() {
        ViewStub bottomBar = (ViewStub) findViewById(R.id.new_bottom_bar_stub);
        if (bottomBar != null && bottomBar.getVisibility() != View.VISIBLE) {
            return bottomBar.inflate();
        }
        return findViewById(R.id.bottom_bar);
    }

    public AreaSelector activateAreaSelector(Refreshable nextButton, TileReadyListener tileReadyListener, AreaCallback callback) {
        // A new selector is built on every call and returned to the caller.
        AreaSelector areaSelector = new AreaSelector(this);
        areaSelector.setup(nextButton, tileReadyListener, callback);
        return areaSelector;
    }

    public BaseAndroidView getBaseAndroidView() {
        return this.gmmView;
    }

    /**
     * Ignored until onCreateInternal has created the intent handler. Otherwise the new intent
     * replaces the current one and entry-point setup is re-armed for the next resume. MAIN and
     * history launches stop there and are left to setUpForEntryPoint; any other intent is queued
     * for IntentProcessorTask at position -1.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (this.intentProcessor != null) {
            getState().setActivity(this, false);
            setIntent(intent);
            this.shouldSetupEntryPointOnResume = true;
            String action = intent.getAction();
            int flags = intent.getFlags();
            if ("android.intent.action.MAIN".equals(action) || (1048576 & flags) != 0) {
                return;
            }
            super.onNewIntent(intent);
            DeferredTaskQueue.postWithPosition(StartupStage.STARTUP_GMM, new IntentProcessorTask(this, true, false), -1);
        }
    }

    @Override
    public void resetForInvocation() {
        getController().reset();
    }

    @Override
    public void saveQueryToHistory(String query, String requestId, GeoPoint exportedPlaceLocation) {
        SearchHistoryProvider.addSuggestion(this, query, requestId, exportedPlaceLocation);
    }

    @Override
    public String resolveType(Intent launchIntent) {
        return launchIntent.resolveType(getContentResolver());
    }

    @Override
    public UiThreadHandler getUiThreadHandler() {
        return getState().getTaskQueue();
    }

    @Override
    public MapsActivity getActivity() {
        return this;
    }

    @Override
    public void startTransitNavigationLayer() {
        getController().enableTransitLayer();
    }

    @Override
    public void startMyPlacesList(String my) {
        getController().showLayer(my);
    }

    @Override
    public void startOffersList() {
        LayerAdapter.offersLayer.setState(LayerItem.defaultState);
        getController().getOffersController().showOffer(false, "i");
    }

    @Override
    public void startTransitEntry() {
        getController().showTransitEntry();
    }

    @Override
    public void startFriendsLayer(BaseLayer baseLayer) {
        getController().showFriendsLayer(true);
    }

    @Override
    public void startFriendsLayerHistorySummary() {
        FriendSignIn.showLatitudeEntry(getController(), true);
    }

    @Override
    public void startFriendsLocationChooser(BaseLayer baseLayer, Class cls) {
        // Clears bit 2 from the location wizard's source flags, so 7 becomes 5. Any open wizard
        // step is closed before location selection is shown, leaving only one wizard on screen,
        // and the chosen location goes to SessionCallback along with a FriendListener and the
        // class to open.
        ProtoBuf requestProto = FriendStats.getCslProto();
        int sourceOption = LocationWizard.getAllFlags() & ~2;
        FriendListener friendListener = new FriendListener(this);
        WizardManager wizardManager = getController().getWizardManager();
        if (wizardManager.hasStep()) {
            wizardManager.currentStep().closeWizard();
        }
        wizardManager.showLocationSelection(new LocationSelectionOptions().setPrompt(StringResources.getString(201)).setSourceOption(sourceOption).setCancellable(true).setSourceLabel(StringResources.getString(201)).setHelpText(StringResources.getString(1317)).setFooterText(StringResources.getString(1586)).setMode((byte) 10).setAllowSkip(true).setRequestProto(requestProto).setCallback(new SessionCallback(this, friendListener, cls)));
    }

    @Override
    public void startManageAutoCheckinPlaces() {
        getController().getWizardManager().startWizard((WizardDoneCallback) null);
    }

    @Override
    public void refreshFriends() {
        FriendListScreen fl = getController().getLayerManager().getFriendsLocation();
        // Does nothing when the layer manager has no friends location screen.
        if (fl != null) {
            fl.handleAction(344, -1, null);
        }
    }

    @Override
    public void refreshFriendsSettings() {
        // Runs StartupRunnable on the shared executor through a TaskRunner instead of on the
        // calling thread.
        new TaskRunner(ExecutorProvider.getExecutor(), new StartupRunnable(this)).start();
    }

    // The friends' terms are taken over this screen (TermsAcceptanceManager): what waits for them
    // is the friends' refresh (317), which the friends layer sends once they are taken.

    @Override
    public int getPendingAction() {
        return 317;
    }

    /** The terms' pages are the wizard's dialogs: the screen shows none of its own (3). */
    @Override
    public Dialog getCurrentDialog() {
        return null;
    }

    @Override
    public void runAction(int action) {
        getController().getLayerManager().navigate(action);
    }

    /** The map screen stays open once the terms are answered. */
    @Override
    public void setDone(boolean done) {
    }

    /** The terms' notification is removed (the only update asked for). */
    @Override
    public FriendsActivity.Notifier getNotifier() {
        return (id, title, text, intent) ->
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(id);
    }

    @Override
    public void startFriendsListView(BaseLayer baseLayer) {
        baseLayer.navigate(316);
        getController().showFriendsLayer(true);
    }

    @Override
    public void startFriendsLocation(BaseLayer baseLayer, String friendId) {
        baseLayer.navigate(331, friendId);
        getController().showFriendsLayer(true);
    }

    @Override
    public void startFriendsProfile(BaseLayer baseLayer, String friendId) {
        baseLayer.navigate(330, friendId);
        getController().showFriendsLayer(true);
    }

    @Override
    public void startLatitudePlusAclDialog(BaseLayer layer) {
        if (AppConfig.isLatitudePlusEnabled()) {
            layer.navigate(346, (String) null);
            getController().showFriendsLayer(true);
        }
    }

    @Override
    public void startLocationHistoryOptIn(Intent intent) {
        // The class to open afterwards is read from the start_activity_on_complete extra and
        // handed to the wizard callback.
        Class targetActivity = (Class) intent.getExtras().get("start_activity_on_complete");
        getController().getWizardManager().showLocationReporting(true, new WizardCallback(this, targetActivity));
    }

    @Override
    public void startCheckinWizardFromIntent(CheckinInfo checkinInfo, String query, boolean fromWifi) {
        WizardManager wizardManager = getController().getWizardManager();
        wizardManager.showFriendsPicker(getController(), checkinInfo, query, fromWifi, true, true, null);
    }

    @Override
    public void startBusinessDetailsLayer(String search, boolean fromSearch) {
        getController().showPlaceDetails(search, fromSearch, 15);
    }

    @Override
    public void startBusinessDetailsLayer(Place place) {
        getController().showPlaceDetails(place, 15);
    }

    @Override
    public void startBusinessRatings(Place place, String referrer) {
        PointOverlayItem.getInstance().show(place, false);
        getController().showRatings(place, 15, referrer);
    }

    @Override
    public void startBusinessRatings(String query, String loggingUrl, boolean fromHistory) {
        getController().showRatingsForQuery(query, 15, loggingUrl, fromHistory);
    }

    @Override
    public void startTransitStationPage(String stationId) {
        getController().showTransitStation(stationId);
    }

    @Override
    public void showStarOnMap(String guid) {
        getController().getStarListScreen().selectByKey(guid);
    }

    @Override
    public void showStarDetails(String guid) {
        getController().getStarListScreen().selectByName(guid, true);
    }

    @Override
    public PlaceKind showBubbleForRecentPlace(String searchUrl) {
        return getController().findPlace(searchUrl);
    }

    @Override
    public void startSettingsActivity() {
        // ActivityResultHandler gets the settings screen's result once onActivityResult forwards
        // it to the dispatcher.
        ActivityResultDispatcher.getInstance().startActivityForResult(new Intent().setClass(this, SettingsPreferenceActivity.class), new ActivityResultHandler(this));
    }

    @Override
    public void startLatitudeSettingsActivity() {
        ActivityResultDispatcher.getInstance().startActivityForResult(new Intent().setClass(this, LatitudeSettingsActivity.class), new LatitudeSettingsResultHandler(this));
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        // The dispatcher receives the result before the platform does, so handlers registered
        // through startActivityForResult (settings, latitude settings, voice) see it.
        ActivityResultDispatcher.getInstance().onActivityResult(request, result, data);
        super.onActivityResult(request, result, data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void startSearch(String query, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch) {
        // Clears the current search, then passes the viewport as search data. The caller's
        // appSearchData is merged over it, so the caller's value wins for a shared key, and
        // searchIncludeInHistory is set to true. With an action bar, only the normalized query is
        // shown there and the bundle goes unused; without one, suggestion logging starts and the
        // platform search dialog opens with the bundle.
        getController().clearSearch("");
        Bundle currentViewportDetails = getCurrentViewportDetails();
        if (appSearchData != null) {
            currentViewportDetails.putAll(appSearchData);
        }
        currentViewportDetails.putBoolean("searchIncludeInHistory", true);
        if (AppConfig.getInstance().hasActionBar()) {
            ActionBarController.getInstance().setQuery(SearchResult.normalizeQuery(query));
        } else {
            SuggestManager.getInstance().startLogging();
            super.startSearch(query, selectInitialQuery, currentViewportDetails, globalSearch);
        }
    }

    /**
     * Coordinates are stored in microdegrees (E6), so a center latitude of 37.5 degrees becomes
     * 37500000. The spans are stored in the units that getLatitudeSpan and getLongitudeSpan
     * return, alongside the current zoom level.
     */
    public Bundle getCurrentViewportDetails() {
        Bundle bundle = new Bundle();
        LayerContext layerContext = getMapController();
        GeoPoint center = layerContext.getCenter();
        bundle.putInt("centerLatitude", center.getLatitudeE6());
        bundle.putInt("centerLongitude", center.getLongitudeE6());
        bundle.putInt("latitudeSpan", layerContext.getLatitudeSpan());
        bundle.putInt("longitudeSpan", layerContext.getLongitudeSpan());
        bundle.putInt("zoomLevel", layerContext.getZoom().getLevel());
        return bundle;
    }

    @Override
    public void searchFor(String searchQuery) {
        getController().submitSearch(new RequestBuilder().setStateRequestKey(searchQuery).setOffset(7).build());
    }

    @Override
    public boolean showFriend(String friendId) {
        FriendListScreen fl = getController().getLayerManager().getFriendsLocation();
        if (fl != null) {
            fl.selectFriendByName(friendId);
            return true;
        }
        return false;
    }

    public void startVoiceRecognition(Intent intent) {
        // Does nothing when no activity handles speech recognition; otherwise the result reaches
        // the voice handler through the result dispatcher.
        boolean voiceRecognitionIsAvailable = isIntentAvailable("android.speech.action.RECOGNIZE_SPEECH");
        if (voiceRecognitionIsAvailable) {
            ActivityResultDispatcher.getInstance().startActivityForResult(intent, this.voiceRecognizer);
        }
    }

    private boolean isIntentAvailable(String action) {
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(action);
        // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept implicit
        // default intents are counted.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 65536);
        return list.size() > 0;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // While the window lacks focus, for example under a dialog, focus is suppressed in the
        // controller; it is released when focus returns.
        getController().setFocusSuppressed(!hasFocus);
        if (hasFocus) {
            setInputFocusForTesting(1);
        }
    }

    public static void setInputFocusForTesting(int state) {
    }

    public static int getInputFocusForTesting() {
        BuildChecks.assertTestBuild();
        return inputFocusStateForTesting;
    }

    /**
     * Records the time from the last startup start until now into the timer for the current
     * startup type and runtime, then resets both, so only the first draw after each start counts.
     * For example, an onResume at 10,000 ms and a draw at 10,450 ms record 450 under the current
     * type; a second draw finds -1 and records nothing. A type with no case, such as none, records
     * nothing.
     */
    public void screenDrawn() {
        int elapsedTime;
        if (this.startupStartTime != -1) {
            elapsedTime = (int) (startupClock.currentTimeMillis() - this.startupStartTime);
            boolean isVmRuntime = AppConfig.getInstance().isVmRuntime();
            if (isVmRuntime) {
                switch (this.startupType) {
                    case STARTUP_TYPE_REMOTE_STRINGS:
                        stopwatchStatsStartupRemoteStringsVm.record(elapsedTime);
                        break;
                    case STARTUP_TYPE_COLD:
                        stopwatchStatsStartupColdVm.record(elapsedTime);
                        break;
                    case STARTUP_TYPE_AFTER_BACK:
                        stopwatchStatsStartupAfterBackVm.record(elapsedTime);
                        break;
                    case STARTUP_TYPE_HOT:
                        stopwatchStatsStartupHotVm.record(elapsedTime);
                        break;
                    case STARTUP_TYPE_SCREEN_ON:
                        stopwatchStatsStartupScreenOnVm.record(elapsedTime);
                        break;
                    case STARTUP_TYPE_AFTER_BRIEF_PAUSE:
                        stopwatchStatsStartupAfterBriefPauseVm.record(elapsedTime);
                        break;
                }
            } else {
                switch (this.startupType) {
                    case STARTUP_TYPE_REMOTE_STRINGS:
                        stopwatchStatsStartupRemoteStrings.record(elapsedTime);
                        break;
                    case STARTUP_TYPE_COLD:
                        stopwatchStatsStartupCold.record(elapsedTime);
                        break;
                    case STARTUP_TYPE_AFTER_BACK:
                        stopwatchStatsStartupAfterBack.record(elapsedTime);
                        break;
                    case STARTUP_TYPE_HOT:
                        stopwatchStatsStartupHot.record(elapsedTime);
                        break;
                    case STARTUP_TYPE_SCREEN_ON:
                        stopwatchStatsStartupScreenOn.record(elapsedTime);
                        break;
                    case STARTUP_TYPE_AFTER_BRIEF_PAUSE:
                        stopwatchStatsStartupAfterBriefPause.record(elapsedTime);
                        break;
                }
            }
        }
        this.startupType = StartupType.STARTUP_TYPE_NONE;
        this.startupStartTime = -1;
    }

    @Override
    public void onLowMemory() {
        if (this.gmmView != null) {
            // Low memory is passed on to the map view when it exists, and the preference reader's
            // cache is dropped in every case.
            this.gmmView.onLowMemory();
        }
        PreferenceReader.clearCache();
    }

    // Starts the single best-priority handler outside this package; gives up when two share that priority.
    @Override
    public boolean startNextMatchingActivity(Intent intent) {
        ResolveInfo nextInfo;
        // The component is cleared so the copy resolves as an implicit intent instead of naming
        // its current target.
        Intent newIntent = new Intent(intent);
        newIntent.setComponent(null);
        ResolveInfo info = null;
        // Keeps the first match from another package and compares each later outside match with
        // it. An equal priority clears the choice and stops; a different priority is skipped. For
        // example, priorities A 5, B 0, C 5 keep A, skip B, then clear at C, so the method returns
        // false.
        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(newIntent, 65536);
        for (ResolveInfo i : matches) {
            if (!i.activityInfo.packageName.equals(getPackageName())) {
                if (info != null) {
                    if (info.priority == i.priority) {
                        info = null;
                        break;
                    }
                } else {
                    info = i;
                }
            }
        }
        nextInfo = info;
        if (nextInfo != null) {
            newIntent.setClassName(nextInfo.activityInfo.packageName, nextInfo.activityInfo.name);
            startActivity(newIntent);
            return true;
        }
        return false;
    }

    @Override
    public MapsMenuDialog getTabletDialog() {
        return this.tabletDialog;
    }

    // Raises the Dalvik minimum heap size through reflection; not available on every runtime.
    private void setMinimumHeapSize(long bytes) {
        try {
            // The class is looked up by name, so this runs even where VMRuntime is absent; any
            // failure, including a missing class or method, is only logged.
            Class vmRuntime = Class.forName("dalvik.system.VMRuntime");
            Object runtime = vmRuntime.getMethod("getRuntime", new Class[0]).invoke(null, new Object[0]);
            vmRuntime.getMethod("setMinimumHeapSize", Long.TYPE).invoke(runtime, new Long(bytes));
        } catch (Throwable e) {
            Logger.warning("setMinimumHeapSize reflection failed", e);
        }
    }

    @Override
    public String getPostalAddress(Uri uri) {
        // Returns null when the query gives no cursor or no rows. Only the first row's formatted
        // address is read, and the cursor is closed before returning.
        String postalAddress = null;
        ContactsAccessor accessor = ContactsAccessor.getInstance();
        Cursor cursor = accessor.queryByUri(getContentResolver(), uri);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("contacts_accessor_formatted_address");
                postalAddress = cursor.getString(columnIndexOrThrow);
            }
            cursor.close();
        }
        return postalAddress;
    }

    private void queueStarSync() {
        DeferredTaskQueue.postWithPosition(StartupStage.STARTUP_GMM, new ViewUpdateTask(this, true, false), -1);
    }

    @Override
    public String getNfcUrl() {
        String subtitle = null;
        BaseWizard activeWizard = getState().getMapState().getWizardManager().currentStep();
        // An active wizard takes precedence: its subtitle is returned even if null. Otherwise the
        // current layer's share URL is used, or null when there is no layer.
        if (activeWizard != null) {
            subtitle = activeWizard.getSubtitle();
        } else {
            Layer layer = getState().getMapState().getLayerManager().getCurrentLayer();
            if (layer != null) {
                return layer.getShareUrl();
            }
        }
        return subtitle;
    }

    public void lockScreenOrientation() {
        Configuration activeConfig = getResources().getConfiguration();
        // Pins the current orientation. Landscape (2) requests 6,
        // SCREEN_ORIENTATION_SENSOR_LANDSCAPE, on Gingerbread or later and 0, plain landscape,
        // before it. Portrait (1) requests 7 or 1 in the same way. Any other orientation leaves
        // the request unchanged.
        if (activeConfig.orientation == 2) {
            int orientation = AndroidVersions.isGingerbreadOrLater() ? 6 : 0;
            setRequestedOrientation(orientation);
        } else if (activeConfig.orientation == 1) {
            int orientation = AndroidVersions.isGingerbreadOrLater() ? 7 : 1;
            setRequestedOrientation(orientation);
        }
    }

    public void unlockScreenOrientation() {
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, so the system chooses the orientation again.
        setRequestedOrientation(-1);
    }

    @Override
    public void onOfflineDataUpdate(OfflineRequest request) {
        // Only a request covering levels 1 through 100 posts the message; a request missing either
        // bound, or with any other values, is ignored.
        if (request.hasMinLevel() && request.getMinLevel() == 1 && request.hasMaxLevel() && request.getMaxLevel() == 100) {
            getUiThreadHandler().postRunnable(new MessageRunnable(this), true);
        }
    }

    public boolean hasDataConnnection() {
        // Last known connectivity state; it starts as true.
        return this.hasDataConnection;
    }

    /**
     * The feature restrictions by location, as last stored; read from the preference store on
     * first use.
     */
    public AvailabilityTracker getAvailabilityTracker() {
        availabilityTracker.ensureLoaded();
        return availabilityTracker;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
    }

  /** The tracker of the map gestures that this activity shows. */
  public GestureTracker getGestureTracker() {
    return GestureTracker.INSTANCE;
  }
}

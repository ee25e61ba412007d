package com.google.googlenav.android;

import cell.CellTowerInfo;
import cell.AndroidCellInfoSource;
import clientparams.BoolClientParam;
import clientparams.ClientParam;
import clientparams.ClientParamRegistry;
import clientparams.IntClientParam;
import clientparams.LongClientParam;
import clientparams.StringClientParam;
import compass.CompassRegistry;
import compass.CompassSource;
import settings.AppSettings;
import request.EventListener;
import features.ContextAwareFeature;
import app.feature.LeaderboardFeature;
import geo.LayerContext;
import geo.LayerContextImpl;
import geo.LayerServices;
import labs.IntersectionExplorerLab;
import labs.LabFeature;
import labs.LabsManager;
import labs.OverlayLab;
import labs.TiltLab;
import labs.TrafficLayerLab;
import labs.TransitLab;
import app.layer.LayerFactory;
import app.layer.LayerManagerFactory;
import location2.CompositeLocationProvider;
import location2.NetworkLocationProvider;
import location2.NlpLocationProvider;
import log.UserEventReporter;
import app.login.LoginHelper;
import app.cache.BuildingManager;
import app.map.MapViewImpl;
import app.map.ZoomController;
import netlocation.NetworkLocationFlag;
import app.core.ParameterManager;
import app.prefetch.NullPrefetchHost;
import app.prefetch.NullTaskReporter;
import app.prefetch.PrefetchHost;
import app.prefetch.TaskReporter;
import task.RequestCallback;
import sensor.SensorLocationProvider;
import map.overlay.VectorLayerFactory;
import app.wifi.AndroidWifiInfoSource;
import app.wifi.WifiAccessPoint;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.webkit.CookieSyncManager;

import com.google.android.location.clientlib.NetworkLocationUtil;
import com.google.android.maps.EntryPointType;
import com.google.android.maps.MapsActivity;
import com.google.android.maps.dalrorio.vector.FeatureFlags;
import com.google.common.collect.Lists;
import com.google.googlenav.AppConfig;
import com.google.googlenav.AvailabilityTracker;
import com.google.googlenav.DeferredTaskQueue;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.StartupStage;
import com.google.googlenav.clientparam.ClientParamListener;
import com.google.googlenav.clientparam.ClientParameters;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.common.util.DebugLog;
import com.google.googlenav.layer.LayerInfoUpdater;
import com.google.googlenav.layer.AttributeStack;
import com.google.googlenav.prefetch.android.Prefetcher;
import com.google.googlenav.prefetch.android.PrefetchServiceConnector;
import com.google.googlenav.prefetch.android.PrefetchSettingsFactory;
import com.google.googlenav.prefetch.android.PrefetcherService;
import app.prefetch2.OfflineAreaManager;
import indoor.tiles.IndoorBuildingStore;
import indoor.tiles.TileCacheManager;
import com.google.android.maps.dalrorio.vector.Material;
import com.google.googlenav.ui.BaseMapLayer;
import com.google.googlenav.ui.DragBuffer;
import com.google.googlenav.ui.RecordingNegativeListener;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.android.LoggingTask;
import com.google.googlenav.ui.android.UiActions;
import com.google.googlenav.ui.view.InviteDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Builds the tile, map, prefetch and location setup once in the constructor. The current
 * MapsActivity is attached later through setActivity.
 */
public class AndroidState implements ClientParamListener {
  /**
   * List of all active AndroidState instances.  The list should only have
   * 0 or 1 item: in case we accidentally get several instances of AndroidState,
   * we check for memory leaks.
   */
  private static final List instances = Lists.newArrayList();

  final AndroidGmmApplication application;
  MapsActivity mapsActivity;
  final ExternalIntents intentHelper;
  private final com.google.googlenav.ui.UiHost mapState;
  private Locale locale;
  final com.google.googlenav.ui.android.AndroidUi androidUi;
  private com.google.android.maps.EntryPointType mapsAuth = null;
  final AppSettings appSettings;

  private Menu menu = null;

  /** Remote strings have been loaded and set  */
  boolean stringsLoaded;

  final UiThreadHandler taskQueue;
  final LayerServices tileCache;
  private final LayerContext tileRenderer;
  
  final AttributeStack layerManager;
  
  // Prefetcher framework
  final TaskReporter prefetchSettings;
  private final Prefetcher prefetchManager;
  final PrefetchHost prefetchService;

  private final com.google.googlenav.LayerState layerState = new com.google.googlenav.LayerState();

  /** The feature restrictions by location, for the whole app. */
  private final AvailabilityTracker availabilityTracker = new AvailabilityTracker();

  // Client parameters
  private final ClientParam primaryParam =
    new IntClientParam(1300053, Config.getInstance().getVersionCode());
  private final ClientParam[] params =
    new ClientParam[] { primaryParam, BoolClientParam.INSTANCE,
                  StringClientParam.INSTANCE, LongClientParam.INSTANCE };

  
  private boolean configChanged = false;
  
  /**
   * Constructs and initializes an {@code AndroidState}.
   */
  public AndroidState(AndroidGmmApplication application,
      RequestCallback megamapsRequestCallback, AppSettings appSettings) {
    DebugLog.logMessage("AndroidState.AndroidState");
    // Weak references let finished instances be collected, and warnIfLeaked counts only those
    // still reachable. Entries are never removed from the list.
    instances.add(new WeakReference(this));
    warnIfLeaked();
    
    this.application = application;
    
    Config config = Config.getInstance();
    final AppConfig appConfig = AppConfig.getInstance();

    // Initialize the user agent
    initUserAgent();

    // Hook up Location
    if (appConfig.useAndroidLocation()) {
      // Shared setup runs before the location providers and the map state are built further down.
      setUpSharedState(application);
    }
    
    ClientParameters.register(this);

    // Initialize settings
    intentHelper = new ExternalIntents(this);
    this.appSettings =  appSettings;
    appSettings.initialize();

    // This task is posted, not run. It runs when the STARTUP_GMM stage is processed.
    DeferredTaskQueue.postWithPosition(StartupStage.STARTUP_GMM, new StartupTask(this,
        false, false), -1);
    
    UserEventReporter.logEvent(11);

    // Initialize the location providers.
    initLocationProviders(application);

    androidUi = new com.google.googlenav.ui.android.AndroidUi(application);

    taskQueue = new UiThreadHandler();
    
    // The indoor buildings' store, on its own thread, and the manager that the map's indoor parts
    // share; the map view below takes the manager as it is created.
    BuildingManager.init(IndoorBuildingStore.initialize(appSettings, application.getCacheDir(),
        Locale.getDefault(), config.getClock()));
    IndoorBuildingStore.getInstance().startThread();

    // Prepare the renderers.
    final AppConfig androidConfig = AppConfig.getInstance();
    if (androidConfig.isMapViewEnabled()) {
      // 1048576 is 2^20 and 524288 is 2^19. The last argument, 400, matches the non-map-view path.
      tileCache = new MapViewImpl(application.getApplicationContext(),
          1048576,
          524288,
          1048576,
          androidConfig.getTileWidth(),
          androidConfig.getTileHeight(),
          400);
    } else {
      // On large screens the first size doubles, 2 × 1048576 = 2097152.
      int sizeMultiplier = TextFormatter.isLargeScreen() ? 2 : 1;
      tileCache = new LayerServices(
          1048576 * sizeMultiplier,
          -1,
          1048576,
          androidConfig.getTileWidth(),
          androidConfig.getTileHeight(),
          400);
    }
    tileCache.setUi(androidUi);
    layerManager = new LayerInfoUpdater(this);

    // Set up the prefetchers.
    if (AppConfig.isPrefetchEnabled()) {
      prefetchSettings = PrefetchSettingsFactory.create();
      DeferredTaskQueue.post(
          StartupStage.STARTUP_GMM, new JobTask(this));
      prefetchManager = new Prefetcher(prefetchSettings);
      prefetchService = new PrefetchServiceConnector(
          application, PrefetcherService.class);
      DeferredTaskQueue.post(
          StartupStage.STARTUP_GMM, new LayerTask(this));
    } else {
      // Without prefetch, the Null implementations are used and prefetchManager stays null, so
      // getPrefetcher() can return null.
      prefetchSettings = new NullTaskReporter();
      prefetchService = new NullPrefetchHost();
      prefetchManager = null;
    }
    // The tile and image cache that the tile stores share, loaded from the app's cache folder; the
    // base map's tile store, whose version the saved offline areas are checked against, and the
    // stores of the traffic and indoor layers that the map view draws over the map, of the
    // overlay that a data layer (SelectionLayer) lays over it, and of its custom, day and night
    // overlays, and of the roads that the intersection explorer lab walks; then the offline areas
    // that the map screen follows while it is shown.
    TileCacheManager.init(appSettings, application.getCacheDir());
    FeatureFlags.createStore(Material.BASE, application);
    FeatureFlags.createStore(Material.TRAFFIC, application);
    FeatureFlags.createStore(Material.ROADS, application);
    FeatureFlags.createStore(Material.INDOOR, application);
    FeatureFlags.createStore(Material.MAP_OVERLAY, application);
    FeatureFlags.createStore(Material.CUSTOM, application);
    FeatureFlags.createStore(Material.DAY, application);
    FeatureFlags.createStore(Material.NIGHT, application);
    OfflineAreaManager.init(prefetchService);

    initPreferences();

    LoginHelper.load(application, taskQueue);

    // Prepare the compass sensor source.
    CompassRegistry.register(new CompassSource(new LocationSource(this), config.getClock()));

    DragBuffer dragBuffer = null;
    BaseMapLayer baseMapLayer = null;
    LayerManagerFactory layerManagerFactory = null;
    
    // This factory is the listener passed to UiHost. In the tile path it also builds the base
    // layer and the drag buffer.
    RecordingNegativeListener listener = new AndroidUiFactory(this, megamapsRequestCallback);
    
    // In map-view mode, baseMapLayer and dragBuffer stay null and are passed to UiHost as null.
    if (AppConfig.getInstance().isMapViewEnabled()) {
      layerManagerFactory = new VectorLayerFactory();
      // The casts rely on tileCache being a MapViewImpl. That holds because the same flag selected
      // it above.
      tileRenderer = new ZoomController(
          ((MapViewImpl) tileCache).getController(), (MapViewImpl) tileCache,
          tileCache.getRequest(), taskQueue);
    } else {
      layerManagerFactory = new LayerManagerFactory();
      baseMapLayer = listener.createMapLayer(tileCache);
      dragBuffer = listener.getDragBuffer(tileCache);
      tileRenderer = new LayerContextImpl(tileCache, baseMapLayer, dragBuffer, true);
    }

    // Prepare the mapstate.
    mapState = new com.google.googlenav.ui.UiHost(listener, tileCache, 
    		tileRenderer, baseMapLayer, dragBuffer, CompositeLocationProvider.getInstance(), layerManagerFactory);
    // Registers the four params with appSettings. primaryParam carries the app's version code.
    ClientParamRegistry.register(
              appSettings, params);
    new StartupController().start();

    onStartup(mapState);

    DebugLog.logWarning("AndroidState.AndroidState");
  }

  /**
   * Labs are added in insertion order. IntersectionExplorerLab is added only when setLocale has
   * set a locale starting with "en", e.g. "en_US". With no locale set it is skipped.
   */
  private LabFeature[]  buildMapLayers() {
    final AppConfig appConfig = AppConfig.getInstance();
    List features = Lists.newArrayListWithCapacity(10);
    features.add(OverlayLab.INSTANCE);
    if (appConfig.isMapViewEnabled()) {
      features.add(TiltLab.INSTANCE);
    }
    if (BuildInfo.isDebugBuild()) {
      features.add(LeaderboardFeature.INSTANCE);
      features.add(TrafficLayerLab.INSTANCE);
      features.add(TransitLab.INSTANCE);
    }
    if (locale != null && locale.toString().startsWith("en")) {
      features.add(IntersectionExplorerLab.INSTANCE);
    }
    return (LabFeature[]) features.toArray(
        new LabFeature[features.size()]);
  }

  /**
   * Sets up state that must be shared across multiple instances of
   * AndroidState, such as feature flags.
   *
   * @param application  The application instance from which to get context.
   */
  public static synchronized void setUpSharedState(
      AndroidGmmApplication application) {
    // This is static and synchronized, so calls from several instances run one at a time. Nothing
    // prevents it from running again on later calls.
    DebugLog.logMessage("AndroidState.setUpSharedState");
    AppConfig appConfig = AppConfig.getInstance();

    if (appConfig.useAndroidLocation()) {
      if (AppConfig.getInstance().useAndroidLocation()) {
        appConfig.setLocationEnabled(true);
      }

      // Initialize the feature flags.
      FeatureFlags.initialize(application.getApplicationContext(), FeatureFlags.settings, 
          "GMM", 2131165187, new FrameScheduler(application.getApplicationContext()));
    }

    // AnimationDelegate is initialized even when Android location is off.
    AnimationDelegate.init(application);
    DebugLog.logWarning("AndroidState.setUpSharedState");
  }

  @Override
  public void refreshData() {
    new MapViewRefresher(this, ExecutorProvider.getExecutor(), taskQueue,
        false).start();
  }

  public Prefetcher getPrefetcher() {
    return prefetchManager;
  }

  /**
   * Initialize the user agent.
   */
  private void initUserAgent() {
    String userAgent = null;
    // With a custom user agent the preference is never read. userAgent then stays null, and the
    // agent is captured by the deferred UserAgentCapture task instead.
    if (!AppConfig.getInstance().hasCustomUserAgent()) {
      // Read the user agent from the shared preferences.
      userAgent = PreferenceReader.readString("UserAgentPref");
    }
    if (userAgent != null) {
      Config.getInstance().getNetworkClient()
          .setUserAgent(userAgent);
    } else {
      // Otherwise determine the user agent in a startup task.
      DeferredTaskQueue.postWithPosition(StartupStage.STARTUP_GMM,
          new UserAgentCapture(this, true, false), -1);
    }
  }

  /**
   * Points the preference store at TextFormatter and installs the global LayerFactory.
   */
  private void initPreferences() {
    // Set TextFormatter as the app state of the Config's preference store.
    Config.getInstance().getPreferenceStore().setAppState(
        TextFormatter.getInstance());

    // Must initialize LayerFactory
    LayerFactory.setInstance(new LayerFactory());
  }

  /**
   * Initialize the location providers.
   */
  private void initLocationProviders(Context context) {
    List providers = new ArrayList();

    boolean isNetworkLocationEnabled = isNetworkLocationEnabled(context);
    // The flag receives the negation, so it is true when network location is off.
    providers.add(new NetworkLocationFlag(!isNetworkLocationEnabled));
    if (isNetworkLocationEnabled) {
      NlpLocationProvider nlpLocationProvider =
          new NlpLocationProvider(context);
      if (AppConfig.getInstance().useNewNlpProvider()) {
        providers.add(new SensorLocationProvider(context, nlpLocationProvider));
      } else {
        providers.add(new NetworkLocationProvider(context, nlpLocationProvider));
      }
    } else {
      // When network location is off, the saved "nlp_state" file is deleted.
      context.deleteFile("nlp_state");
    }
    CompositeLocationProvider provider =
        new CompositeLocationProvider(true, providers);
    // This becomes the global instance that UiHost receives later in the constructor, so this must
    // run before mapState is built.
    CompositeLocationProvider.setInstance(provider);
    
    CellTowerInfo.setProvider(new AndroidCellInfoSource());
    WifiAccessPoint.setProvider(new AndroidWifiInfoSource());
  }
  
  private static boolean isNetworkLocationEnabled(Context context) {
    // All three conditions must hold. Evaluation stops at the first false one.
    return ClientParameters.getInstance().isAndroidNativeNetworkLocationProviderEnabled() &&
        NetworkLocationUtil.isNetworkLocationAvailable(context) &&
        !NetworkLocationFlag.isDisabledByPref();
  }
  
  public void initLayers() {
    // Labs are built only while LabsManager has no instance, so later calls and later AndroidState
    // instances reuse it. mapsActivity is dereferenced for context-aware labs, so setActivity must
    // come first.
    if (LabsManager.getInstance() == null) {
      final LabFeature[] mapLayers = buildMapLayers();
      for (int i = 0; i < mapLayers.length; i++) {
        if (mapLayers[i] instanceof ContextAwareFeature) {
          ((ContextAwareFeature) mapLayers[i]).attachContext(mapsActivity.getApplicationContext());
        }
      }
      LabsManager.init(mapState, mapLayers);
    }
  }
  
  public AndroidGmmApplication getApplication() {
    return application;
  }

  public AvailabilityTracker getAvailabilityTracker() {
    return availabilityTracker;
  }

  public ExternalIntents getIntentHelper() {
    return intentHelper;
  }

  /**
   * Sets the parent activity.
   * 
   * @param activity the parent activity
   * @param restoring whether the activity is being restored
   */
  public void setActivity(MapsActivity activity, boolean restoring) {
    // Passing the same activity again does nothing. A new activity re-initializes the formatter,
    // compass and cookie sync with its application context.
    if (mapsActivity != activity) {
      this.mapsActivity = activity;
      
      final TextFormatter formatter = TextFormatter.getInstance();
      formatter.init(activity.getApplicationContext());

      ((CompassSource) CompassRegistry.getInstance()).
        start(activity.getApplicationContext());

      CookieSyncManager.createInstance(activity.getApplicationContext());

      // The map UI is initialized only on a fresh start, and only when an earlier activity built
      // the map views and a map state exists.
      if (!restoring && InviteDialog.getInstance() != null && getMapState() != null) {
        activity.initMapUi();
      }
    }
  }

  public MapsActivity getActivity() {
    return mapsActivity;
  }

  public LayerServices getTileCache() {
    return tileCache;
  }

  public LayerContext getRenderer() {
    return tileRenderer;
  }

  public com.google.googlenav.LayerState getLayerState() {
    return layerState;
  }

  public com.google.googlenav.ui.UiHost getMapState() {
    return mapState;
  }

  public void setMapsAuth(EntryPointType entryPoint) {
    this.mapsAuth = entryPoint;
  }

  public com.google.googlenav.ui.android.AndroidUi getUi() {
    return androidUi;
  }

  public UiThreadHandler getTaskQueue() {
    return taskQueue;
  }

  public boolean shouldLoadStrings() {
    return !Config.getInstance().useLocalStrings();
  }

  public boolean isStringsLoaded() {
    return stringsLoaded;
  }
  
  public static void onStartup(com.google.googlenav.ui.UiHost mapState) {
  }

  private void loadRemoteStrings(String rssUrl, Task runAfterLoad,
      boolean useProgress) {
    // Load remote strings via HTTP
    LoggingTask task = new LoggingTask(rssUrl);

    boolean hasPendingRequest = task.isVersionStale();
    // With a pending request, strings load on ConfigLoaderThread and stringsLoaded stays false
    // here. Otherwise the result is applied at once.
    if (hasPendingRequest) {
      ProgressDialog progressDialog = null;
      if (useProgress) {
        // Progress dialog for remote string loading
        progressDialog = createProgressDialog(task);
        UiActions.showDialog(progressDialog);
      }

      // The retry flag is consumed: read once, cleared, then handed to the loader.
      boolean needsRetry = appSettings.needsRetry();
      if (needsRetry) {
        appSettings.clearRetry();
      }

      // The task is registered before the loader thread starts.
      appSettings
          .addListener(task);
      // Asynchronous task
      ConfigLoaderThread bucketLoader = new ConfigLoaderThread(this,
          "RemoteStrings", task, runAfterLoad, progressDialog, needsRetry);
      bucketLoader.start();
    } else {
      Config.getInstance().setStrings(
          task.getStrings(hasPendingRequest));

      refreshMenus();
      stringsLoaded = true;
    }
  }

  /**
   * Loads the language strings for the given locale, and calls the given
   * callback when loading is complete. The loading may take place
   * asynchronously or not.
   * 
   * @param newLocale the locale, or null for the default locale
   * @param runAfterLoad the callback
   * @param load whether to load the strings
   * @param useProgress whether to show a progress dialog
   */
  public void setLocale(Locale newLocale, Task runAfterLoad,
      boolean load, boolean useProgress) {
    if (newLocale == null) {
      newLocale = Locale.getDefault();
    }

    locale = newLocale;

    // Clears the flag set by onConfigChanged, since the new locale is now the current one.
    configChanged = false;
    Config.getInstance().setLocale(locale);
    if (shouldLoadStrings() && load) {
      // Asynchronous
      stringsLoaded = false;
      // stringsLoaded was cleared just before, so isStringsLoaded() reports false until loading
      // finishes.
      loadRemoteStrings(Config.getInstance().getRemoteStringsUrl(locale.toString()), runAfterLoad,
          useProgress);
    } else {
      refreshMenus();
      stringsLoaded = true;
    }
  }

  void runAfterLoad(Task action,
      final ProgressDialog progressDialog, final boolean isNewLocale,
      final EventListener errorListener) {
    // Post to the UI thread queue.
    final StartupRunnable runnable = new StartupRunnable(this, progressDialog,
        isNewLocale, action, errorListener);
    // Always runs through the UI thread queue, whatever thread calls this.
    taskQueue.postRunnable(runnable, true);
  }

  private void warnIfLeaked() {
    int numLeaks = 0;
    final Iterator iter = instances.iterator();
    while (iter.hasNext()) {
      final WeakReference weakRef = (WeakReference) iter.next();
      if (weakRef.get() != null) {
        numLeaks++;
      }
    }

    // The new instance is added before this count, so 1 is normal. 2 or more means earlier
    // instances are still reachable, possibly only because they have not been collected yet. The
    // new Exception supplies a stack trace.
    if (numLeaks > 1) {
      final String leakError =
          "******************** WARNING **** =====>  Memory leak detected: "
              + numLeaks + " AndroidState instances !!! <==== **** WARNING ********************";
      Log.e("AndroidState", leakError, new Exception());
    }
  }

  /**
   * Process onConfigurationChanged, look for not-yet-processed locale changes
   */
  public void onConfigChanged(Configuration configuration) {
    // Before setLocale has run there is no locale to compare against, so the event is only logged.
    if (locale == null) {
      UserEventReporter.logMessage("onConfigurationChanged",
          "currentLocale should not be null");
      return;
    }
    // Cached strings are dropped and the flag is set. A later setLocale call loads strings for the
    // new locale and resets the flag.
    if (!locale.equals(configuration.locale)) {
      // Clear the cached strings
      Config.getInstance().setStrings((String[]) null);
      configChanged = true;
    }
  }
  
  /**
   * Returns true if the mapsActivity locale differs from device locale.
   * 
   * @return true if the mapsActivity locale differs from device locale
   */
  public boolean isConfigChanged() {
    return configChanged;
  }

  /**
   * Refreshes the menus in the UI due to locale changes.
   */
  final void refreshMenus() {
    mapState.invalidateLayers();
    // Menus are refreshed only when an activity is attached.
    if (mapsActivity != null) {
      mapsActivity.getMapViewMenuController().invalidate();
    }
  }

  private ProgressDialog createProgressDialog(final LoggingTask task) {
    ProgressDialog progressDialog = new ProgressDialog(mapsActivity);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setIndeterminate(true);
    progressDialog.setMessage(mapsActivity.getResources().getText(
        2131558706));
    progressDialog.setOnKeyListener(new BackKeyListener(this, task));
    return progressDialog;
  }

  void showErrorDialog(String errorMessage) {
    // No dialog is shown on an activity that is finishing.
    if (mapsActivity.isFinishing()) {
      return;
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(mapsActivity);
    Throwable cause = AppSettings.getInstance().getLastError();
    if (cause != null) {
      cause.printStackTrace();
    }

    builder.setTitle(2131558727);
    // Emulator and debug builds show a fixed English diagnostic. Other builds show a resource
    // message.
    if (AndroidVersions.isEmulator() || BuildInfo.isDebugBuild()) {
      if (!AnimationDelegate.isAvailable()) {
        builder.setMessage(AppConfig.getInstance().getAppName()
            + " is unavailable. Check that the server is up"
            + " and that you have a network connection.");
      } else {
        builder.setMessage("Wrong remote strings version, or no network" +
            " connection, or the GMM Server is down.  GMM Server must be" +
            " hosting: " + AppConfig.getInstance().getServerHost());
      }
    } else {
      builder.setMessage(2131558726);
    }
    builder.setNegativeButton(2131558675, new FinishOnClickListener(this));
    builder.setOnCancelListener(new FinishOnCancelListener(this));
    builder.create().show();
  }
  
  public void initStrings() {
    // new Handler() binds to the calling thread's Looper, so this must be called on a thread that
    // has one.
    HandlerPoster poster = new HandlerPoster(this, new Handler());
    ParameterManager.reset();
    ParameterManager.load(application, appSettings, poster, false);
  }
}

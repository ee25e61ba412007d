package com.google.googlenav.ui;

import app.layer.BaseLayer;
import app.layer.OverlayLayer;
import app.layer.LayerManagerFactory;
import app.layers.ClickListenerFactoryImpl;
import app.layers.LayerMenuController;
import app.login.AuthSession;
import app.places.MyPlacesContext;
import app.places.SyncHost;
import com.google.googlenav.BaseFeature;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.friend.FriendLocationTracker;
import com.google.googlenav.friend.FriendManager;
import com.google.googlenav.friend.FriendSignIn;
import com.google.googlenav.friend.FriendsRefreshController;
import com.google.googlenav.friend.LocationReportingManager;
import com.google.googlenav.mylocationnotifier.MyLocationNotifierManager;
import com.google.googlenav.offers.OfferManager;
import com.google.googlenav.ui.wizard.WizardManager;
import app.layer.BackgroundFeatureSetManager;
import app.layer.DirectionsLayer;
import app.layer.Layer;
import app.layer.MainPage;
import app.layer.SearchLayer;
import app.layer.StarListScreen;
import com.google.googlenav.Feature;
import com.google.googlenav.Place;
import com.google.googlenav.PlaceKind;
import com.google.googlenav.PlaceLinkRequest;
import com.google.googlenav.Request;
import com.google.googlenav.ResponseListener;
import com.google.googlenav.SearchResult;
import com.google.googlenav.SpicyTermsManager;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.wizard.BackState;
import com.google.googlenav.ui.wizard.CancelableTask;
import directions.DirectionsRoute;
import directions.RouteData;
import directions.PublicTransitRoute;
import com.google.android.maps.rideabout.app.NavigationService;
import com.google.android.maps.rideabout.app.NavigationServiceController;
import offline.api.OfflineMapController;
import directions.Waypoint;
import geo.GeoPoint;
import input.TouchEvent;
import java.util.List;
import java.util.Vector;
import request.Callback;
import com.google.android.maps.dalrorio.app.NavigationUrlHelper;
import com.google.googlenav.Container;
import com.google.googlenav.RequestBuilder;
import settings.AppSettings;
import com.google.googlenav.PendingRequest;
import input.DialogResult;
import directions.SimpleRouteData;
import geo.RouteRequest;
import app.layer.FriendListScreen;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.android.MapsMenuDialog;
import app.proto.core.ProtoTypesCore;
import com.google.googlenav.layer.LayerHandle;
import com.google.googlenav.layer.LayerManager;
import com.google.googlenav.layer.LayerRequest;
import refresh.PendingRefresh;
import android.content.Intent;
import android.provider.MediaStore;
import com.google.googlenav.AppConfig;
import com.google.googlenav.ui.view.android.DetailsDialogView;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.ui.wizard.WizardStepListener;
import com.google.googlenav.ui.view.ExpansionController;
import android.graphics.Point;
import com.google.googlenav.ui.wizard.BaseWizard;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.maps.EntryPointType;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.friend.TermsAcceptanceManager;
import com.google.googlenav.common.Clock;
import com.google.googlenav.common.Config;
import com.google.googlenav.friend.FriendSettingsLoader;
import com.google.googlenav.friend.GooglePlusTermsSetting;
import com.google.googlenav.ui.wizard.BackActionStack;

import app.photos.PhotoManager;
import app.prefetch.PrefetchHost;
import geo.LayerContext;
import geo.LayerServices;
import com.google.googlenav.android.PlatformService;
import location2.LocationFixListener;
import location2.LocationProvider;
import log.TimingStats;
import task.RequestCallback;

/**
 * The host of the map UI that the layers, tasks and screens are given. It keeps the session's
 * times and the UI flags that the tasks beside it read and set, and hands on to the layers,
 * wizards and map.
 */
public class UiHost implements com.google.googlenav.StepParams, com.google.googlenav.StepParams.ProfileHandler,
    LocationFixListener, PlatformService {
  /** True while the user is idle; the idle check runs only while this is false. */
  boolean idle;

  /** Set when the map control finishes a transition, cleared when the map is ready again. */
  boolean suspended;

  /** Cleared whenever the sign-in state changes. */
  boolean sessionValid;

  /** Receives the answers to the location reports sent for route requests. */
  RequestCallback reportCallback;

  /** Wall-clock time at which this session started. */
  private final long sessionStartTime;

  /** Relative-clock times of the last pause and resume. */
  private long pauseTime;
  private long resumeTime;

  private boolean loading;
  private boolean focusSuppressed;

  /** How the user came into the app this time. */
  private EntryPointType entryPointType;

  /** The text of the search box. */
  private String query = "";

  /** True while the map works from the data on the device only. */
  private boolean offlineMode;

  /** Runs the tasks that must run on the UI thread; the platform's own queue once it is built. */
  private UiThreadHandler taskQueue = new UiThreadHandler();

  /** Where the back button returns to. */
  private final BackActionStack backStack = new BackActionStack();

  /** The tile and viewport services of the map, as the platform built them. */
  LayerServices services;

  /** The map's camera: its center, zoom and the viewport listeners. */
  LayerContext layerContext;

  /** The tile map layer and its drag buffer; both null when the map is a vector map view. */
  BaseMapLayer baseMapLayer;
  DragBuffer dragBuffer;

  /** The location source of the map, the one the location tracker follows. */
  LocationProvider locationProvider;

  /** Loads and caches the photos of friends and places. */
  PhotoManager dataManager;

  /** The connection to the prefetch service, or its null stand-in when prefetch is off. */
  PrefetchHost prefetchHost;

  /** Loads the location-sharing settings of the signed-in user. */
  private final FriendSettingsLoader friendSettingsLoader = new FriendSettingsLoader();

  /** Times a search from its request until the search layer shows the results. */
  public final TimingStats stats = new TimingStats("search");

  public UiHost() {
    sessionStartTime = clock().currentTimeMillis();
  }

  private static Clock clock() {
    return Config.getInstance().getClock();
  }

  // Session and lifecycle.

  /** The wall-clock time at which the session started, compared against stored entry times. */
  public long getSessionStartTime() {
    return sessionStartTime;
  }

  /** The relative-clock time of the last {@link #pause}, 0 before the first one. */
  public long getPauseTime() {
    return pauseTime;
  }

  /** The relative-clock time of the last {@link #resumeUi}, 0 before the first one. */
  public long getResumeTime() {
    return resumeTime;
  }

  /**
   * Records when the app went to the background; finishing says whether the activity is closing.
   */
  public void pause(boolean finishing) {
    pauseTime = clock().elapsedRealtime();
  }

  /** Records when the UI came back to the foreground. */
  public void resumeUi() {
    resumeTime = clock().elapsedRealtime();
  }

  /**
   * Starts or stops the UI: while it is stopped the pausable tasks of the task queue wait.
   */
  public void setRunning(boolean running) {
    if (running) {
      taskQueue.resume();
    } else {
      taskQueue.pause();
    }
  }

  public void setEntryPointType(EntryPointType entryPointType) {
    this.entryPointType = entryPointType;
  }

  /** The application context. */
  public Context getContext() {
    return Config.getInstance().getContext();
  }

  /** The queue of the tasks that run on the UI thread. */
  public UiThreadHandler getTaskQueue() {
    return taskQueue;
  }

  /** The states the back button returns to, the latest on top. */
  public BackActionStack getBackStack() {
    return backStack;
  }

  /** The map's camera. */
  public LayerContext getLayerContext() {
    return layerContext;
  }

  /** Switches the map between its views: 0 the map, 1 the satellite view. */
  public void setViewMode(int mode) {
    layerContext.setViewMode(mode);
  }

  public PhotoManager getDataManager() {
    return dataManager;
  }

  public PrefetchHost getPrefetchHost() {
    return prefetchHost;
  }

  public FriendSettingsLoader getFriendSettingsLoader() {
    return friendSettingsLoader;
  }

  /** The raw place responses by the URL they answer, the latest 30 kept. */
  private final app.core.LinkedLruMap responseCache = new app.core.LinkedLruMap(30);

  public app.core.LinkedLruMap getCache() {
    return responseCache;
  }

  /**
   * The worker that runs the requests and the background tasks of the start stages.
   */
  public RequestCallback getRequestQueue() {
    return reportCallback;
  }

  // UI state.

  /** Whether the map is shown, that is not suspended by a finished transition. */
  public boolean isMapVisible() {
    return !suspended;
  }

  /**
   * Shows a short message over the map. Callers run on any thread, so the message is shown from
   * the main thread.
   */
  public void showMessage(final String message) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(Config.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
      }
    });
  }

  public String getQueryText() {
    return query;
  }

  /** Sets the text of the search box; null clears it. */
  public void setQuery(String query) {
    this.query = query == null ? "" : query;
  }

  public boolean isOfflineMode() {
    return offlineMode;
  }

  public void setOfflineMode(boolean offlineMode) {
    this.offlineMode = offlineMode;
  }

  /** Shows or hides the loading state. */
  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  /** Suppressed while a menu panel is open or the window has lost focus. */
  public void setFocusSuppressed(boolean suppressed) {
    focusSuppressed = suppressed;
  }

  /** The platform's pieces of the map UI: the feature launcher, the notifier, the renderer. */
  private RecordingNegativeListener listener;

  /** Holds the layers over the map, the current one on top. */
  private BaseLayer layerManager;

  /** Runs the wizards and dialog steps over the map; it shares the back stack of this host. */
  private WizardManager wizardManager;

  /** Follows the user's location on the map and handles the location button. */
  private LocationTracker locationTracker;

  /**
   * Builds the map UI from the platform's pieces: the layer manager comes from the given factory,
   * which chooses between the tile map and the vector map view.
   */
  public UiHost(RecordingNegativeListener listener, LayerServices services,
      LayerContext layerContext, BaseMapLayer baseMapLayer, DragBuffer dragBuffer,
      LocationProvider locationProvider, LayerManagerFactory layerManagerFactory) {
    this();
    this.listener = listener;
    this.taskQueue = listener.getRenderNode();
    this.services = services;
    this.layerContext = layerContext;
    this.baseMapLayer = baseMapLayer;
    this.dragBuffer = dragBuffer;
    this.locationProvider = locationProvider;
    this.reportCallback = listener.getRequestCallback();
    this.prefetchHost = listener.getPrefetchHost();
    this.dataManager = new PhotoManager(taskQueue, reportCallback);
    this.locationTracker = new LocationTracker(locationProvider, this, layerContext, services,
        this);
    // Each fix of the location sources reaches the tracker and the my-location point.
    locationProvider.addListener(this);
    this.wizardManager = new WizardManager(taskQueue, services, layerContext, locationProvider,
        listener.getFeature(), false, backStack, this, getFriendSettingsLoader());
    this.friendLocationTracker = new FriendLocationTracker();
    this.friendsRefreshController = new FriendsRefreshController(reportCallback, this);
    this.friendManager = new FriendManager(taskQueue);
    // The friends' sign-in state, which the start's request listeners follow: a sign-in offers
    // the friends' terms, or asks the server whether the user's terms stand.
    AuthSession.getInstance().addStateListener(
        TermsAcceptanceManager.createInstance(taskQueue, wizardManager, this));
    // The location reporting terms, which the location history needs: the sign-in asks the server
    // whether the user's terms stand, and keeps them if so.
    AuthSession.getInstance().addStateListener(
        LocationReportingManager.getOrCreate(taskQueue, wizardManager, null));
    // The Google+ terms, which check-ins need: the sign-in asks the server whether the user took
    // them.
    AuthSession.getInstance().addStateListener(
        GooglePlusTermsSetting.create(taskQueue, wizardManager, clock()));
    // The ratings terms, which rating a place and adding a photo ask for: a sign-in that they
    // start goes on in them.
    AuthSession.getInstance().forgetCredentials(
        SpicyTermsManager.create(taskQueue, wizardManager, this));
    this.layerManager = layerManagerFactory.createManager(this, services, layerContext,
        listener.getLayerController(), locationProvider, friendLocationTracker,
        friendsRefreshController, friendManager,
        taskQueue, wizardManager, services.getLayerOptions(), listener.getLayerRegistry());
    this.offerManager = new OfferManager(this, layerContext, wizardManager, layerManager);
    this.myLocationNotifier = new MyLocationNotifierManager(this);
    // The saved-places stores that the sign-in callbacks use; the stars list reads the starred one
    // (type 1, whose filter keeps only starred items, as the starred items provider reads it).
    this.syncHost = MyPlacesContext.getInstance(wizardManager).getWorkStore();
    // Sign-in and sign-out reach the saved-places stores through these callbacks.
    AuthSession.getInstance().addStateListener(new SessionCallbacks(this));
    // The layers menu opens what its items name through this host.
    LayerMenuController.init(new ClickListenerFactoryImpl(this), taskQueue);
    // The server's suggestions are asked for with the map's view and the user's location.
    suggest.SuggestManager.setSources(new RequestBodySupplier(this, layerContext),
        new RouteSupplier(this, locationProvider), taskQueue);
  }

  /** The layers over the map. */
  public BaseLayer getLayerManager() {
    return layerManager;
  }

  public WizardManager getWizardManager() {
    return wizardManager;
  }

  public LocationTracker getLocationTracker() {
    return locationTracker;
  }

  /** Starts the outside apps and pages: street view, navigation, chat, mail, contacts, links. */
  public BaseFeature getFeature() {
    return listener.getFeature();
  }

  /** The options menu of the map screen, set by the activity. */
  private OptionsMenuController optionsMenuController;

  public void setOptionsMenuController(OptionsMenuController optionsMenuController) {
    this.optionsMenuController = optionsMenuController;
  }

  public OptionsMenuController getCanvas() {
    return optionsMenuController;
  }

  /** Marks every layer dirty, so the next frame draws them anew (the strings have changed). */
  public void invalidateLayers() {
    layerManager.onRefresh();
  }

  /** Draws the layers that changed; says whether the frame changed. */
  public boolean processFrame() {
    return layerManager.drawFrame();
  }

  /** Shows or hides the layers over the map. */
  public void setVisible(boolean visible) {
    layerManager.setVisible(visible);
  }


  /** Saves and syncs the starred places; the stars list reads them from here. */
  private SyncHost syncHost;

  public SyncHost getSyncHost() {
    return syncHost;
  }

  /** Finds the offers near the user and shows them; built with the layer manager. */
  private OfferManager offerManager;

  public OfferManager getOffersController() {
    return offerManager;
  }

  /** Shows the cards about the place the user is at. */
  private MyLocationNotifierManager myLocationNotifier;

  public MyLocationNotifierManager getMyLocationNotifier() {
    return myLocationNotifier;
  }

  /** The action bar of the map screen, which attaches itself to this host. */
  public ActionBarController getActionBarController() {
    return ActionBarController.getInstance();
  }

  // The map screen as the wizards and the pending requests see it (StepParams, NavigationHost).

  /** The route that the map shows and follows; null when no route is shown. */
  private DirectionsRoute activeRoute;

  /** Set while a route waits for its results (DirectionsLayer passes the bike flag). */
  private boolean busy;

  /** The title last given to setTitle; the action bar, which refreshes then, keeps its own. */
  private String title;

  private boolean compassEnabled;
  private boolean reportingEnabled;
  private boolean locationHistoryEnabled;

  /** The cache of the feature sets that the friend lists load. */
  private BackgroundFeatureSetManager featureSets;

  /**
   * Sends a search: this host shows its results, then the request's own callback, if any, hears
   * them; a layer's own request (a filter of its list, a further page) has them shown by the
   * layer.
   */
  public void submitSearch(Request request) {
    stats.start();
    final com.google.googlenav.RequestCallback own = request.callback;
    if (!(own instanceof Layer)) {
      request = new RequestBuilder(request).setCallback(own == null ? searchCallback
          : new com.google.googlenav.RequestCallback() {
        @Override
        public void onResult(SearchResult result, boolean special) {
          searchCallback.onResult(result, special);
          own.onResult(result, special);
        }

        @Override
        public void onStart(SearchResult result) {
          searchCallback.onStart(result);
          own.onStart(result);
        }

        @Override
        public void onError(SearchResult result) {
          searchCallback.onError(result);
          own.onError(result);
        }
      }).build();
    }
    AppSettings.getInstance().addRequest(new SearchResult(request, layerContext));
  }

  /**
   * Shows the answer to a search on the UI thread: its places as the list of a new search layer,
   * the map fitted to them (command 700 with no place picked), or its message when it found none;
   * a search that failed shows the message of a failed search.
   */
  private final com.google.googlenav.RequestCallback searchCallback =
      new com.google.googlenav.RequestCallback() {
    @Override
    public void onResult(final SearchResult result, boolean special) {
      taskQueue.postRunnable(new Runnable() {
        @Override
        public void run() {
          if (result.hasErrorMessage()) {
            showMessage(result.getErrorMessage());
          } else {
            SearchLayer layer = showSearch(result, true);
            layer.activate();
            layer.selectEntity(result, true);
            layer.handleAction(700, -1, null);
          }
        }
      }, true);
    }

    @Override
    public void onStart(SearchResult result) {
    }

    @Override
    public void onError(SearchResult result) {
      showMessage(com.google.googlenav.StringResources.getString(1035));
    }
  };

  public void executeRequest(Request request) {
    submitSearch(request);
  }

  /** Shows the KML at url on the map: a search for the url, as a KML view intent sends it. */
  public void showKml(String url) {
    submitSearch(new RequestBuilder().setStateRequestKey(url).setPageSize(2)
        .setMaxCount(0).setToken(util.StringUtil.format(
            com.google.googlenav.StringResources.getString(1290), new String[] {url}))
        .build());
  }

  public void submit(Request request) {
    submitSearch(request);
  }

  public void setSearch(Request request) {
    submitSearch(request);
  }

  /** The item selected on the current layer, or null. */
  public Feature getCurrentFeature() {
    Layer layer = layerManager.getCurrentLayer();
    return layer == null ? null : layer.getCurrentItem();
  }

  public Feature getState() {
    return getCurrentFeature();
  }

  /**
   * The map's mode, as the options wizard offers it: 1 the satellite view, 2 traffic over the map,
   * 0 the map alone.
   */
  public int getMapMode() {
    return getSettings().isSatellite() ? 1 : trafficShown ? 2 : 0;
  }

  public void setMapMode(int mode) {
    setRefreshMode(mode == 1);
    setTrafficShown(mode == 2, true);
  }

  public boolean isCompassEnabled() {
    return compassEnabled;
  }

  public void setCompassEnabled(boolean enabled) {
    compassEnabled = enabled;
  }

  // The location button's compass mode is the map options' compass.

  @Override
  public boolean supportsCompassMode() {
    return AppConfig.isCompassAvailable();
  }

  @Override
  public boolean isCompassModeEnabled() {
    return compassEnabled;
  }

  @Override
  public void toggleCompassMode() {
    setCompassEnabled(!compassEnabled);
  }

  @Override
  public void resetCompassMode() {
    setCompassEnabled(false);
  }

  public boolean isReportingEnabled() {
    return reportingEnabled;
  }

  public void setReportingEnabled(boolean enabled) {
    reportingEnabled = enabled;
  }

  public boolean isLocationHistoryEnabled() {
    return locationHistoryEnabled;
  }

  /** History needs reporting: turning it on turns reporting on too. */
  public void setLocationHistoryEnabled(boolean enabled, boolean fromUser) {
    locationHistoryEnabled = enabled;
    if (enabled) {
      reportingEnabled = true;
    }
  }

  /** Whether a layer built from the spec of that name is shown. */
  public boolean isLayerEnabled(String layerId) {
    Vector active = layerManager.getActiveLayers();
    for (int i = 0; i < active.size(); i++) {
      Layer layer = (Layer) active.elementAt(i);
      if (layer.getLayerSpec() != null && layerId.equals(layer.getLayerSpec().getName())) {
        return true;
      }
    }
    return false;
  }

  // Routes.

  /** The route last handed on with the current location as its start; see addRoute. */
  private DirectionsRoute routeFromHere;

  /** The route to show: it is started once the user's location that it may need is known. */
  public void setRoute(DirectionsRoute route) {
    routeFromHere = route.getStart() != null && route.getStart().isCurrentLocation() ? route : null;
    getPendingRequest().setRoute(route);
  }

  /**
   * Called by the directions layer when it comes up: its route becomes the map's route. A route
   * whose routes are not in yet is asked for first (DirectionsTask), and shown when they come.
   */
  public void startRoute(DirectionsRoute route) {
    if (!route.isComplete()) {
      AppSettings.getInstance().addRequest(new DirectionsTask(this, route));
      return;
    }
    activeRoute = route;
    wizardManager.updateRoute(route);
  }

  public void showRoute(DirectionsRoute route) {
    activeRoute = route;
    wizardManager.showRoute(route);
  }

  public void openRoute(DirectionsRoute route) {
    showRoute(route);
  }

  public void showStep(DirectionsRoute route) {
    wizardManager.showDirections(route);
  }

  /**
   * Opens the trip page of the transit route over the map: the page hands the route to the transit
   * navigation service's controller and, as it shows, starts the trip.
   */
  public void showRouteView(PublicTransitRoute route) {
    MainPage page = new MainPage(this, services, layerContext, listener.getLayerController(),
        route);
    layerManager.pushLayer(page);
    page.activate();
    page.onShow();
  }

  public void setRouteInfo(RouteData route) {
    if (route instanceof DirectionsRoute) {
      activeRoute = (DirectionsRoute) route;
    }
  }

  /**
   * Shows the route on the directions layer, which is made the current layer; a directions layer
   * of another route gives way to one for this route. The layer starts the route first, so that
   * the card that it then sets in the bar stays after the route view that a transit route's start
   * shows (which refreshes the bar). A route that lacks its start or end (PendingRequest adds such
   * a route rather than starting it) goes to the directions form instead, which fills a missing
   * start from the location and asks for what is left; a current-location start that
   * PendingRequest nulled for want of a fix brings the form at its start field, not sent again.
   * A drag of a route's end asks for a route at each move: the new layer goes on with the drag.
   */
  public void addRoute(DirectionsRoute route) {
    if (route.getStart() == null && route == routeFromHere) {
      wizardManager.addNotesRouteAt(route);
      return;
    } else if (route.getStart() == null || route.getEnd() == null) {
      wizardManager.addNotesRoute(route);
      return;
    }
    DirectionsLayer layer = layerManager.getDirectionsLayer();
    DirectionsLayer replaced = null;
    if (layer != null && layer.getContainer() != route) {
      layerManager.removeLayer(layer);
      replaced = layer;
      layer = null;
    }
    if (layer == null) {
      layer = createRouteRequest(route);
      if (replaced != null && replaced.isDragging()) {
        layer.continueDrag(replaced);
      }
    }
    layer.activate();
    layer.onItemSelected((Container) route);
    layerManager.pushLayer(layer);
  }

  /** A directions layer for the route, on top of the other layers. */
  public DirectionsLayer createRouteRequest(DirectionsRoute route) {
    DirectionsLayer layer = new DirectionsLayer(this, services, layerContext,
        listener.getLayerController(), locationProvider, (Container) route);
    layer.onInit();
    layerManager.addLayer(layer);
    return layer;
  }

  public void finishRoute(DirectionsRoute route) {
    removeRoute(route);
  }

  public void removeRoute(DirectionsRoute route) {
    if (activeRoute == route) {
      activeRoute = null;
      DirectionsLayer layer = layerManager.getDirectionsLayer();
      if (layer != null) {
        layerManager.removeLayer(layer);
      }
    }
  }

  public boolean isRouteActive() {
    return activeRoute != null;
  }

  public void setBusy(boolean busy) {
    this.busy = busy;
  }

  /**
   * Hands the route to the navigation app: the travel mode goes as its "dirflg" letter (0 driving,
   * 1 transit, 2 walking, 3 bicycling), the source as the entry point.
   */
  public void startNavigation(Waypoint end, int mode, ProtoBuf[] steps, String source) {
    String flag = mode == 1 ? "r" : mode == 2 ? "w" : mode == 3 ? "b" : "d";
    getFeature().launchNavigationUrl(
        NavigationUrlHelper.buildUrl(end.toQueryString(), null, null, flag, source).toString());
  }

  // Places and searches.

  /**
   * Shows the place on a layer of its own, open over the map (level 1): the map moves to it and
   * its card shows (only an interactive layer's does). The business details (source 15, as a
   * place's link asks for them) show the place's page too.
   */
  public void showPlace(Place place, int source) {
    if (source == 15) {
      showPlaceDetails(place, source);
    } else {
      showPlaceLayer(place, (byte) 1);
    }
  }

  /** Shows the place as showPlace does, with its page open at once (level 2). */
  public void showPlaceDetails(Place place, int source) {
    showPlaceLayer(place, (byte) 2);
  }

  /** Adds an interactive layer of the place at the level, the map moving to it, and shows it. */
  private void showPlaceLayer(Place place, byte level) {
    layerManager.addPlaceLayer(place, true, level, true, true).onShow();
  }

  /**
   * Shows the place that a link names by its cid, which the server answers (PlaceLinkRequest); the
   * handler takes the answer on the UI thread, as search answers are shown.
   */
  public void showPlaceDetails(String search, boolean fromSearch, int source) {
    lookUpPlace(search, new SearchResponseHandler(this, fromSearch, source));
  }

  private void lookUpPlace(String search, final ResponseListener handler) {
    AppSettings.getInstance().addRequest(new PlaceLinkRequest(new ResponseListener() {
      @Override
      public void onResponse(final String key, final ProtoBuf place) {
        taskQueue.postRunnable(new Runnable() {
          @Override
          public void run() {
            handler.onResponse(key, place);
          }
        }, true);
      }
    }, search));
  }

  public void showPlaceAt(Place place, int mode) {
    showPlace(place, mode);
  }

  public void showLocation(Waypoint point, int nameAlignment, ProtoBuf[] layers, String title) {
    layerContext.centerOn(point.getPoint(), layerContext.getZoom());
  }

  public void showPlace(LocationProvider state, GeoPoint point, boolean create,
      String titleString) {
    showPlace(new Place(point, titleString, (byte) 0), 0);
  }

  /** Runs the query again as a search from the given source (28 the recent searches). */
  public void search(String query, boolean refine, int source) {
    startSearch(query, String.valueOf(source), null, false);
  }

  /**
   * Searches for the query from the source ("20" the results list, "9" the map bubble); without a
   * query the search is for the place given as near. Nearby searches around the user.
   */
  public void startSearch(String query, String source, String near, boolean nearby) {
    submitSearch(new RequestBuilder().setStateRequestKey(query == null ? near : query)
        .setProductLevel(source).setVerbose(nearby).build());
  }

  /**
   * The layer of the search results: with create a new one for the result on top of the others,
   * else the one shown already (or null).
   */
  public SearchLayer showSearch(SearchResult result, boolean create) {
    if (!create) {
      return layerManager.getSearchLayer();
    }
    SearchLayer layer = layerManager.createSearchLayer(result);
    layerManager.pushLayer(layer);
    return layer;
  }

  /**
   * Shows the given places as the results of the request, as the search callback shows a search's
   * answer: their list, and the map fitted to their centre and spans.
   */
  public SearchLayer showList(List places, Request request) {
    Place[] results = (Place[]) places.toArray(new Place[places.size()]);
    int south = Integer.MAX_VALUE;
    int north = Integer.MIN_VALUE;
    int west = Integer.MAX_VALUE;
    int east = Integer.MIN_VALUE;
    for (Place place : results) {
      south = Math.min(south, place.getLocation().getLatitudeE6());
      north = Math.max(north, place.getLocation().getLatitudeE6());
      west = Math.min(west, place.getLocation().getLongitudeE6());
      east = Math.max(east, place.getLocation().getLongitudeE6());
    }
    SearchResult result = SearchResult.fromRequest(results, new RequestBuilder(request)
        .setSortOrder(layerContext.getRequest().withCenter(
            new GeoPoint((south + north) / 2, (west + east) / 2)))
        .setZoom(north - south).setMaxZoom(east - west).build(), layerContext);
    SearchLayer layer = showSearch(result, true);
    layer.activate();
    layer.selectEntity(result, true);
    layer.handleAction(700, -1, null);
    return layer;
  }

  public void clearSearch(String name) {
    setQuery(name);
    SearchLayer layer = layerManager.getSearchLayer();
    if (layer != null) {
      layerManager.removeLayer(layer);
    }
  }

  /** The place of that id on the current layer. */
  public Place getPlace(String placeName) {
    Feature feature = getCurrentFeature();
    if (feature instanceof Place && placeName.equals(((Place) feature).getId())) {
      return (Place) feature;
    }
    return null;
  }

  public PlaceKind findPlace(String id) {
    return getPlace(id) == null ? PlaceKind.NONE : PlaceKind.DETAIL;
  }

  // Messages, pages and waits.

  public void showInfoMessage(String message) {
    showMessage(message);
  }

  public void showStatus(String message) {
    showMessage(message);
  }

  public void showError(String message, boolean isStackTrace, int abortCode) {
    showMessage(message);
  }

  public void setTitle(String title) {
    this.title = title;
    getActionBarController().refreshBar();
  }

  public void openUrl(String url, String title) {
    getFeature().launchUrl(url);
  }

  public void showUrl(String url, String title) {
    openUrl(url, title);
  }

  /** Opens the layer that the menu names. */
  public void open(String where) {
    showLayer(where);
  }

  /** Shows the wait; giving it up cancels the task. */
  public void showProgressDialog(String message, final CancelableTask task, BackState next,
      long delay) {
    wizardManager.startStep(message, new Callback() {
      @Override
      public void onRetry() {
        task.cancel();
      }
    }, next, delay, false);
  }

  public void sendRequest(String description, Callback callback, BackState backState,
      long historyId) {
    wizardManager.startStep(description, callback, backState, historyId, false);
  }

  public void pause() {
    pause(false);
  }

  /** Takes every layer off the map, which then shows as the plain map. */
  public void reset() {
    layerManager.confirm(false);
  }

  /** Closes an open wait step, as a request's answer does, and refreshes the layers. */
  public void refresh() {
    wizardManager.refreshIfVisible();
    layerManager.onRefresh();
  }

  public void clear() {
    optionsMenuController.invalidate();
  }

  public void close() {
    getFeature().closeActivity();
  }

  public boolean isOnline() {
    return getFeature().isNetworkConnected() && !offlineMode;
  }

  public boolean isLoading() {
    return loading;
  }

  /** Whether the current layer has that title. */
  public boolean isCurrent(String name) {
    Layer layer = layerManager.getCurrentLayer();
    return layer != null && name.equals(layer.getTitle());
  }

  /**
   * A wizard step hands back its mode (WizardManager.showRouteFromPanel): a step that leaves (1,
   * 2) is closed, and a route's layer under it takes back its card, which the step's bar took off;
   * another code goes to the current layer as its action.
   */
  public void dispatch(int code, TouchEvent event) {
    Layer layer = layerManager.getCurrentLayer();
    if (code == 1 || code == 2) {
      wizardManager.takeAction();
      if (layer instanceof DirectionsLayer && !wizardManager.hasStep()) {
        ((DirectionsLayer) layer).setupActionBar();
      }
    } else if (layer != null) {
      layer.handleAction(code, 0, event);
    }
  }

  public Layer getDetails() {
    return layerManager.getCurrentLayer();
  }

  /** The current layer when it receives responses itself. */
  public ResponseListener getCurrentMode() {
    Layer layer = layerManager.getCurrentLayer();
    return layer instanceof ResponseListener ? (ResponseListener) layer : null;
  }

  public PhotoManager getOverlays() {
    return dataManager;
  }

  public LocationTracker getWidget() {
    return locationTracker;
  }

  public BackgroundFeatureSetManager getCurrentRequest() {
    if (featureSets == null) {
      featureSets = new BackgroundFeatureSetManager(reportCallback);
    }
    return featureSets;
  }

  public BackgroundFeatureSetManager getMenu() {
    return getCurrentRequest();
  }

  /** The list of the starred places that the places page shows; built when first asked for. */
  private StarListScreen starListScreen;

  public StarListScreen getStarListScreen() {
    if (starListScreen == null) {
      starListScreen = new StarListScreen(this, services, layerContext,
          listener.getLayerController()) {};
    }
    return starListScreen;
  }

  /**
   * Opens the page of the user's places at the tab of that tag: "stars", "recent" or "offline".
   */
  public void showLayer(String tag) {
    wizardManager.getPanels().getInviteSender().showTab(tag);
  }

  /**
   * Lets the user pick an offline area on the map: the places page gives way to the map and the
   * area selector's bar; its next button downloads the area that the map then shows, and the
   * offline areas' list opens again, where the download goes on.
   */
  public void selectArea(com.google.android.maps.MapsActivity activity) {
    if (wizardManager.hasStep()) {
      wizardManager.currentStep().closeWizard();
    }
    activity.activateAreaSelector(() -> showLayer("offline"),
        new OfflineDownloadCallback(this, activity), null);
  }

  public StarListScreen getLayers() {
    return getStarListScreen();
  }

  // The layers over the map as tabs, the bottom one first.

  public int getTabCount() {
    return layerManager.getActiveLayers().size();
  }

  public boolean isTabActive(int tabId) {
    Vector tabs = layerManager.getActiveLayers();
    return tabId < tabs.size() && tabs.elementAt(tabId) == layerManager.getCurrentLayer();
  }

  /** Brings that layer on top; false when it is there already or there is no such tab. */
  public boolean selectTab(int tabId, TouchEvent event) {
    Vector tabs = layerManager.getActiveLayers();
    if (tabId >= tabs.size() || isTabActive(tabId)) {
      return false;
    }
    layerManager.pushLayer((Layer) tabs.elementAt(tabId));
    return true;
  }

  public void setTab(int tabId) {
    selectTab(tabId, null);
  }

  /** Whether routes are asked for on foot; set with the mode the user picks. */
  private boolean walking;

  public void setMode(boolean walk, boolean forceChange) {
    if (forceChange || activeRoute == null) {
      walking = walk;
    }
  }

  /** Shows the place that the user chose at the point, under the text. */
  public void submit(LocationProvider provider, GeoPoint point, boolean shared, String text) {
    showPlace(provider, point, shared, text);
  }


  /** The search or route that waits for a location fix before it is sent. */
  private PendingRequest pendingRequest;

  /**
   * Polls the pending request once a second while a search or route waits in it: handleTimeout
   * sends it once a fix has come or its time is up, and then the wait shown for it closes and the
   * polling stops.
   */
  private final Runnable pendingRequestPoll = new Runnable() {
    @Override
    public void run() {
      if (pendingRequest.isWaiting()) {
        if (pendingRequest.handleTimeout()) {
          wizardManager.refreshIfVisible();
        } else {
          pendingRequestPoller.postDelayed(this, 1000);
        }
      }
    }
  };
  private final Handler pendingRequestPoller = new Handler(Looper.getMainLooper());

  /** The caller may leave a search or route waiting in it, so the poll above starts again. */
  public PendingRequest getPendingRequest() {
    if (pendingRequest == null) {
      pendingRequest = new PendingRequest(locationProvider, layerContext, this);
    }
    pendingRequestPoller.removeCallbacks(pendingRequestPoll);
    pendingRequestPoller.post(pendingRequestPoll);
    return pendingRequest;
  }

  // Start and power.

  /** Starts the worker that runs the requests; they wait in its queue until then. */
  public void init() {
    reportCallback.start();
  }

  /**
   * Runs once the app has started: the map begins to follow the user's location, the prefetch
   * service, which downloads the offline areas, starts, and the layers that the layers dialog
   * offers (the "__LAYERS" list) are asked for at the map's center tile (of 256 pixels).
   */
  public void initialize() {
    locationTracker.startTracking(false);
    taskQueue.postRunnable(new ServiceStartTask(this), false);
    RouteRequest view = services.getRequest();
    LayerRequest layers = new LayerRequest(view, view.getCenter().getX(view.getZoom()) / 256,
        view.getCenter().getY(view.getZoom()) / 256, "__LAYERS");
    layers.setListener(new LayerRefreshCallback(this));
    AppSettings.getInstance().addRequest(layers);
  }

  /** Whether the user accepted the terms of service, at this start or an earlier one. */
  public boolean hasAcceptedTerms() {
    return wizardManager.getPanels().getFeedbackPanel().isAccepted();
  }

  /**
   * Stops the location updates (and with them the compass) while the app is in the background:
   * the composite's enable() is the call that pauses its sources.
   */
  public void stopSensors() {
    locationTracker.stopTracking();
    locationProvider.enable();
  }

  /**
   * The map is in front again: the location sources run, whether or not they still ran from before
   * (the composite's disable() is the call that starts them).
   */
  public void setPowerConsumersActive(boolean active) {
    locationProvider.disable();
    if (active) {
      locationTracker.startTracking(false);
    } else {
      locationTracker.stopTracking();
    }
  }

  /** A new fix: the tracker and the my-location point follow it, on the UI thread. */
  @Override
  public void onLocationChanged(GeoPoint newLocation, LocationProvider provider) {
    taskQueue.postRunnable(new RefreshSelectionTask(this), true);
  }

  @Override
  public void onSourceEvent(int event, LocationProvider provider) {
  }

  /**
   * Whether a route is followed with guidance: the transit navigation service runs the trip. A
   * route that is only shown is not followed.
   */
  public boolean isNavigating() {
    OfflineMapController trip = OfflineMapController.getInstance();
    return trip instanceof NavigationServiceController
        && ((NavigationServiceController) trip).isServiceBound()
        && ((NavigationServiceController) trip).getService().isNavigating();
  }

  /** The counterpart of {@link #setRouteInfo}: the route is no longer the map's route. */
  public void removeRouteInfo(RouteData route) {
    if (activeRoute == route) {
      activeRoute = null;
    }
  }

  /** Shows the place on its own layer over the others; the reason says what opened it. */
  public void openPlace(Place place, byte transitionReason, boolean navigateToBaseZoom) {
    layerManager.addPlaceLayer(place, false, transitionReason, navigateToBaseZoom, true);
  }

  /** Makes the overlay layer the current one. */
  public void show(OverlayLayer layer) {
    layerManager.pushLayer(layer);
  }

  /** Centers the map on the point. */
  public void showPoint(GeoPoint point) {
    layerContext.setCenter(point);
  }

  public boolean isOnUiThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }


  /** Told before and after the canvas map draws; null until a canvas view attaches. */
  private com.google.googlenav.ui.ItemListener canvasListener;

  /** The pinch factor of the current two-finger gesture on the tile map. */
  private float pinchScale = 1;

  /** How far the fingers of a pinch must spread (or close, inversely) to zoom one level. */
  private static final float PINCH_ZOOM_FACTOR = 1.5f;

  /** The view settings of the map: its center, zoom and view mode. */
  public RouteRequest getSettings() {
    return services.getRequest();
  }

  /** The canvas view that draws the map is told before and after each draw of it. */
  public void attachView(com.google.googlenav.ui.ItemListener view) {
    canvasListener = view;
  }

  /**
   * Draws the tile map on the canvas: the background, then the drag buffer's image of the map
   * where a drag has moved it, and the layers' markers over it, between the attached view's calls.
   * The buffer, larger than the view, is drawn anew from the tiles unless a drag is moving it.
   */
  public void draw(graphics.CanvasWrapper canvas) {
    int width = canvas.getCanvas().getWidth();
    int height = canvas.getCanvas().getHeight();
    ClipState clip = ClipState.obtainAtOrigin(canvas, width, height);
    if (canvasListener != null) {
      canvasListener.onItemAdded(clip);
    }
    if (dragBuffer != null) {
      services.setSize(width, height);
      dragBuffer.onViewportChanged(width, height);
      if (!dragBuffer.isDragging()) {
        ClipState buffer = dragBuffer.getBuffer(width, height);
        dragBuffer.paintBackground(buffer);
        int left = (buffer.getBoundRight() - width) / 2;
        int top = (buffer.getBoundBottom() - height) / 2;
        services.drawTiles(buffer.getClipCanvas(), left, top);
        // Over the tiles, the lines and points that the layers lay over the map.
        geo.RouteRequest view = services.getRequest();
        ((com.google.googlenav.ui.android.TileRenderer) listener.getLayerController()).drawItems(
            ((graphics.CanvasWrapper) buffer.getClipCanvas()).getCanvas(),
            view.getCenter().getX(view.getZoom()) - width / 2 - left,
            view.getCenter().getY(view.getZoom()) - height / 2 - top, view.getZoom());
      }
      dragBuffer.paintBackground(clip);
      dragBuffer.drawBuffer(clip);
      layerManager.paint(clip);
    }
    if (canvasListener != null) {
      canvasListener.onItemRemoved(clip);
    }
  }

  /**
   * A pinch on the tile map zooms one level in or out when the fingers lift, where they spread or
   * closed by the zoom factor.
   *
   * @return whether the map took the event
   */
  public boolean handleScale(gesture.ScaleEvent event) {
    if (dragBuffer == null || !dragBuffer.acceptsInput(event)) {
      return false;
    }
    if (event.isStarting()) {
      pinchScale = 1;
    } else if (event.isScaling()) {
      pinchScale *= event.getScaleFactor();
    } else if (event.isEnding()) {
      geo.ZoomLevel zoom = services.getRequest().getZoom();
      geo.ZoomLevel target = pinchScale >= PINCH_ZOOM_FACTOR ? zoom.next()
          : pinchScale <= 1 / PINCH_ZOOM_FACTOR ? zoom.previous() : null;
      if (target != null) {
        services.setZoom(target);
      }
      pinchScale = 1;
    }
    return true;
  }

  /**
   * A touch on the map drags the tile map, and a double tap zooms it in one level around the
   * point tapped; a tap or long press goes to a wizard step that shows first, as on the vector
   * map, else to the layers (BaseLayer.handleTap). The current layer's touch handler sees the
   * press, release and move too; a move that it takes (a route's end dragged) leaves the map where
   * it is. The release of a touch that moved or was held is not a tap's: only the map takes it,
   * and a drag of a route's end ends there. The vector map view takes its touches itself.
   */
  public void handleInput(DialogResult result) {
    if (dragBuffer != null && inputEnabled) {
      if (result.isDoubleClick()) {
        baseMapLayer.start(services.getRequest().getZoom().next(), result.getX(), result.getY());
      } else if (result.isClick() || result.isHold()) {
        if (getSelection() == null || !handleTouch(new Point(result.getX(), result.getY()), null)) {
          layerManager.handleTap(result);
        }
      } else if (result.isUp() && touchMoved || !layerManager.handleTap(result)
          || !result.isMove()) {
        dragBuffer.onTouch(result, result.isMove());
      }
      DirectionsLayer route = layerManager.getDirectionsLayer();
      if (result.isUp() && touchMoved && route != null) {
        route.endDrag();
      }
      touchMoved = !result.isDown() && (touchMoved || result.isMove() || result.isHold());
    }
  }

  /** Whether the touch on the map since its press moved or was held. */
  private boolean touchMoved;

  /**
   * A key goes to the current layer; the press of a direction key (its key character is 0, that
   * of a release the key code) that no layer takes moves the tile map a quarter of the view that
   * way. False when nothing takes the key.
   */
  public boolean dispatch(TouchEvent event) {
    Layer layer = layerManager.getCurrentLayer();
    if (layer != null && layer.dispatchKey(event)) {
      return true;
    }
    int action = event.getAction();
    if (dragBuffer == null || action < 1 || action > 4 || event.getKeyChar() != 0) {
      return false;
    }
    int step = Math.min(services.getWidth(), services.getHeight()) / 4;
    services.scrollBy(action == 3 ? -step : action == 4 ? step : 0,
        action == 1 ? -step : action == 2 ? step : 0);
    return true;
  }


  /** Opens the directions form for the route; an empty start is filled from the location. */
  public void showDirections(SimpleRouteData route) {
    wizardManager.getPanels().getNotesPanel().setRoute(route);
  }

  /** Opens the directions form from one point or to another; the user gives the other end. */
  public void startDirections(Waypoint start, Waypoint end, RouteRequest viewport) {
    showDirections(new SimpleRouteData(start, end));
  }

  /** The answer came: the wait shown for it closes and the request no longer waits. */
  public void cancelPending() {
    wizardManager.refreshIfVisible();
    getPendingRequest().reset();
  }


  /** The friends' locations, their refresh and their list, shared by the layers that show them. */
  private FriendLocationTracker friendLocationTracker;
  private FriendsRefreshController friendsRefreshController;
  private FriendManager friendManager;

  /** Shows the friends layer on top, building it the first time, or takes it off the map. */
  public void showFriendsLayer(boolean show) {
    Layer layer = layerManager.getLatitudeLayer();
    if (!show) {
      if (layer != null) {
        layerManager.removeLayer(layer);
      }
      return;
    }
    if (layer == null) {
      FriendListScreen friends = new FriendListScreen(this, services, layerContext, taskQueue,
          listener.getLayerController(), friendLocationTracker, friendsRefreshController,
          friendManager, new SearchResult(), getCurrentRequest());
      // The new layer starts its work: it follows the friends' sources and fetches the friends.
      friends.activate();
      friends.onResume();
      // Its friends come at once, not at the next poll, where the refresh had started before;
      // as the controller's own refreshes, only while location sharing is on (its terms taken).
      if (FriendSignIn.isLatitudeEnabled() && !FriendsRefreshController.isRefreshing()) {
        friendsRefreshController.requestRefresh(null, 0);
      }
      layer = friends;
    }
    layerManager.pushLayer(layer);
  }

  /** A held key goes to the current layer like any other; the event says it is not a release. */
  public boolean dispatchLongPress(TouchEvent event) {
    return dispatch(event);
  }

  /** The friends' sharing state that the Latitude settings screen reads and changes. */
  public FriendManager getLatitudeState() {
    return friendManager;
  }

  /**
   * The menu dialog that the map screen shows on tablets holds the map, and hands its dismissal
   * here (the back that nothing on the map took): that leaves the app, as back on a phone's plain
   * map does; the activity's onDestroy then closes the dialog. Does nothing when no dialog is shown.
   */
  public void dismissMenuDialog() {
    MapsMenuDialog dialog = MapsDialogActivity.mapsActivity == null ? null
        : MapsDialogActivity.mapsActivity.getTabletDialog();
    if (dialog != null) {
      MapsDialogActivity.mapsActivity.finish();
    }
  }

  /** The user picked another floor: what was selected on the floor shown before is cleared. */
  public void onSelectionChanged() {
    hideSelection();
  }

  /** Clears the selection of the current layer, when there is one. */
  public void hideSelection() {
    Layer layer = layerManager.getCurrentLayer();
    if (layer != null) {
      layer.setSelectedIndex(-1);
    }
  }

  // The requests of the map activity ("start").

  /** Whether touches on the map reach it; the places page that a launcher opens turns them off. */
  private boolean inputEnabled = true;

  /** The map's touch input: this host, which hands the touches to the map. */
  public UiHost getInputHandler() {
    return this;
  }

  public void setEnabled(boolean enabled) {
    inputEnabled = enabled;
  }

  /**
   * Opens the places near the user (state 1, from the Places entry) or near the map's centre
   * (state 2, from the layers menu).
   */
  public void showPanel(int state) {
    wizardManager.showLayerItem(layerManager, state);
  }

  /** The zoom buttons over the map, which redraw themselves when the screen changes. */
  private ZoomButtons zoomControls;

  public ZoomButtons getZoomControls() {
    if (zoomControls == null) {
      zoomControls = new ZoomButtons(layerContext);
    }
    return zoomControls;
  }

  /**
   * Shows the transit trip that runs, or else the one that the transit navigation service saved,
   * on its trip page: the page among the layers (a fix's bubble may lie over it) is brought up,
   * else one is made (showRouteView); without a trip, the transit lines over the map: the data
   * layer of the built-in transit spec, once.
   */
  public void enableTransitLayer() {
    PublicTransitRoute trip = OfflineMapController.getInstance() == null ? null
        : OfflineMapController.getInstance().getStatusView();
    if (trip == null) {
      try {
        trip = NavigationService.loadRoute(getContext());
      } catch (Exception e) {
        // An unreadable saved trip is no trip, as the service's own start takes it.
      }
    }
    if (trip != null) {
      Layer page = layerManager.findLayer(MainPage.class);
      if (page == null) {
        showRouteView(trip);
      } else {
        layerManager.pushLayer(page);
      }
      return;
    }
    LayerHandle transit = LayerManager.getInstance().getLayer("LayerTransit");
    if (transit != null && layerManager.findLayer(transit.getName()) == null) {
      layerManager.addLayer(transit.getSpec(), false);
    }
  }

  /** Ends transit navigation: takes off the map the transit lines that enableTransitLayer added. */
  public void stopTransitNavigation() {
    LayerHandle transit = LayerManager.getInstance().getLayer("LayerTransit");
    if (transit != null) {
      layerManager.removeLayer(layerManager.findLayer(transit.getName()));
    }
  }

  /** Opens the directions form in transit mode (travel mode 1). */
  public void showTransitEntry() {
    wizardManager.getPanels().getNotesPanel().setRouteMode(new SimpleRouteData(), 1);
  }

  /** Looks up the transit station of that feature id, the way a place link is looked up. */
  public void showTransitStation(String stationId) {
    showPlaceDetails(stationId, false, 15);
  }

  /**
   * Shows the place on a layer of its own, as showPlace does, and opens its rating; the referrer
   * is logged as what opened it.
   */
  public void showRatings(Place place, int source, String referrer) {
    showPlaceLayer(place, (byte) 1);
    wizardManager.showLayerPlace(place, layerManager, false, referrer);
  }

  /** Looks up the place that a ratings link names by its cid, then opens its rating. */
  public void showRatingsForQuery(String query, int source, String loggingUrl,
      boolean fromHistory) {
    lookUpPlace(query, new IndexedResponseHandler(this, fromHistory, source, loggingUrl));
  }

  /** Set once the intent that started or resumed the map has been handled. */
  private boolean intentFinished;

  public void finishIntent() {
    intentFinished = true;
  }

  /** Whether the traffic layer is shown; the map layers read it through syncTrafficState. */
  private boolean trafficShown;

  /** Shows or hides traffic; fromUser is set when the user picked it in the layers menu. */
  public void setTrafficShown(boolean shown, boolean fromUser) {
    trafficShown = shown;
    services.getLayerOptions().setTrafficEnabled(shown);
    layerManager.syncTrafficState();
  }

  /** Shows the place that a link names: its name, id, point and page link. */
  public void showPlace(String name, String id, GeoPoint point, String url) {
    ProtoBuf proto = new ProtoBuf(ProtoTypesCore.coreTypeC);
    if (id != null) {
      proto.setString(2, id);
    }
    if (name != null) {
      proto.setString(3, name);
    }
    if (url != null) {
      // The link field that Place.getUrl reads.
      proto.setString(159, url);
    }
    Place place = new Place(proto);
    place.setLocation(point);
    showPlace(place, 0);
  }

  /**
   * The queue of a refresh of the result list that waits for the result to be applied; null while
   * none waits.
   */
  private PendingRefresh pendingRefresh;

  public PendingRefresh getPendingRefresh() {
    return pendingRefresh;
  }

  /**
   * Shows the friends layer and sends it the action (316 the list), or takes the layer off the
   * map.
   */
  public void showLatitude(boolean show, int action) {
    showFriendsLayer(show);
    if (show) {
      layerManager.navigate(action);
    }
  }

  /** The layers menu's satellite item: the satellite view on, or back to the map. */
  public void setRefreshMode(boolean satellite) {
    setViewMode(satellite ? 1 : 0);
  }

  // The text search of the location wizard (SearchService): its searches go out as results-list
  // searches.

  public AppSettings getQueue() {
    return AppSettings.getInstance();
  }

  public void fetch(String name) {
    startSearch(name, "20", null, false);
  }

  public void query(String address) {
    startSearch(address, "20", null, false);
  }

  public void send(Request request) {
    submitSearch(request);
  }

  /** Hears how the sign-in that the settings start ends: it shows whom the user signed in as. */
  private LoginPromptListener loginPromptListener;

  public LoginPromptListener getActiveView() {
    if (loginPromptListener == null) {
      loginPromptListener = new LoginPromptListener(this);
    }
    return loginPromptListener;
  }

  /** Opens the help pages; a topic, such as "offline", opens at its own part of them. */
  public void showHelp(String topic) {
    String url = AppConfig.getHelpPage();
    openUrl(topic == null ? url : url + "#" + topic, null);
  }

  /** Opens the device's camera to take a photo. */
  public void openCamera() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    getContext().startActivity(intent);
  }

  /** Opens the app's page in the app store, where the user can rate it. */
  public void openRating() {
    getFeature().launchUrl("market://details?id=" + getContext().getPackageName());
  }

  /** The side menu of the main screen. */
  private final NavigationDrawer navigationDrawer = new NavigationDrawer();

  public NavigationDrawer getNavigationDrawer() {
    return navigationDrawer;
  }

  /** The map is hidden after a finished transition: its layers stop drawing. */
  void onSuspend() {
    layerContext.setSuspended(true);
  }

  /** The map is ready again: its layers draw again. */
  void onResume() {
    layerContext.setSuspended(false);
  }

  /** False once the vector map view is gone: the map then counts as not shown. */
  public void setMapEnabled(boolean enabled) {
    suspended = !enabled;
  }

  // Route views and the back states that directions return to (DirectionsLayer).

  /** Clears what the map shows over a route before a new one is applied: the selection. */
  public void resetView() {
    hideSelection();
  }

  /** Shows the route's item list in its view. */
  public void showDetails(DirectionsRoute route, DetailsDialogView view) {
    activeRoute = route;
    view.show();
  }

  /** Back to the listed places (state 7, pushed before a listed place opens). */
  public void setNamedPlace(Object context) {
    SearchLayer layer = layerManager.getSearchLayer();
    if (layer != null) {
      layerManager.pushLayer(layer);
    }
  }

  /** Back to the search result that the route was asked from (state 8). */
  public void setNearby(Object context) {
    showSearch((SearchResult) context, true);
  }

  /** Back to the layer whose container the route started from (state 24). */
  public void setStart(Object context) {
    Layer layer = findLayerOf(context);
    if (layer != null) {
      layerManager.pushLayer(layer);
    }
  }

  /** Back to the friends, one of whom the route went to (state 25, the friend's name). */
  public void setEnd(Object context) {
    showFriendsLayer(true);
  }

  /** Back to the layer whose container was a stop of the route (state 26). */
  public void setWaypoint(Object context) {
    Layer layer = findLayerOf(context);
    if (layer != null) {
      layerManager.pushLayer(layer);
    }
  }

  /** Back to the layer of the container, its place open at the level (states 31 and 32). */
  public void applyDirection(Object context, byte level) {
    Layer layer = findLayerOf(context);
    if (layer != null) {
      layer.initLevel(level);
      layerManager.pushLayer(layer);
    }
  }

  /** The layer left behind that holds the container, or null when none still holds it. */
  private Layer findLayerOf(Object container) {
    Vector layers = layerManager.getInactiveLayers();
    for (int i = 0; i < layers.size(); i++) {
      Layer layer = (Layer) layers.elementAt(i);
      if (layer.getContainer() == container) {
        return layer;
      }
    }
    return null;
  }

  /**
   * Brings the camera's view size up to the map's current size, so a layer that fits a zoom to
   * its items fits it to the view as it is now.
   */
  public void syncMapState() {
    layerContext.setSize(services.getWidth(), services.getHeight());
  }

  /** Tells the user about the app, such as what this version brings. */
  private final FeedbackController feedbackController = new FeedbackController();

  public FeedbackController getFeedbackController() {
    return feedbackController;
  }

  /** The route the map shows; null while it shows none. */
  public DirectionsRoute getActiveRoute() {
    return activeRoute;
  }

  /**
   * Starts a check-in, as the check-in item of the layers menu does: the wizard picks the place
   * when none is given; the listener, if any, hears how it ends.
   */
  public void showCheckin(CheckinInfo checkin, WizardStepListener listener) {
    wizardManager.showFriendsPicker(this, checkin, null, false, true, true, listener);
  }


  /** Shows the content hints over the map, such as the offers call to action; built on first use. */
  private ExpansionController expansionController;

  public ExpansionController getExpansionController() {
    if (expansionController == null) {
      expansionController = new ExpansionController(getTaskQueue());
    }
    return expansionController;
  }

  /** Whether the user dismissed the last search suggestion dialog without searching. */
  private boolean searchDismissed;

  public void setSearchDismissed(boolean dismissed) {
    searchDismissed = dismissed;
  }

  /** The wizard step that takes the touches on the map while it shows; null otherwise. */
  public BaseWizard getSelection() {
    return wizardManager.isStepShowing() ? wizardManager.currentStep() : null;
  }

  /** Turns a map point into the screen pixel that the selection's touches are given at. */
  public LayerServices getSelectionTarget() {
    return services;
  }

  /**
   * A tap at a screen pixel goes to the open wizard step; delta is the distance moved, null for a
   * tap. True unless the step leaves it (4, the steps' default) or ignores it (5).
   */
  public boolean handleTouch(Point position, Point delta) {
    int result = wizardManager.handleDialogResult(
        new DialogResult(-1, 1, position.x, position.y, clock().uptimeMillis(), delta));
    return result != 4 && result != 5;
  }

  /** A long press at a map point goes to the open wizard step as a gesture there. */
  public void onLongPress(GeoPoint point) {
    if (wizardManager.hasStep()) {
      wizardManager.handleGestureAt(point);
    }
  }

  /**
   * Searches around the place given by its name and decimal-degree coordinates (as a card sends
   * them); without a query the search is for the place's name. The results are listed under the
   * name and subtitle; the id is not needed for a search by name and point.
   */
  public void searchNear(String query, String id, String name, String lat, String lng,
      String subtitle) {
    submitSearch(new RequestBuilder().setStateRequestKey(query == null ? name : query)
        .setFormat(new GeoPoint((int) Math.round(Double.parseDouble(lat) * 1000000),
            (int) Math.round(Double.parseDouble(lng) * 1000000)))
        .setToken(subtitle == null ? name : name + ", " + subtitle).build());
  }

  /** A layer turned on or off: the layer stack draws it anew in its new state. */
  public void updateLayerState(Layer layer) {
    layerManager.reloadLayer(layer);
  }

  /** The map follows the user's location again, panning with each fix. */
  public void autoPan() {
    locationTracker.startTracking(false);
  }

  /**
   * Opens the wizard again in the mode (1 and 2 are its sub modes), as when a back state that
   * holds it returns to it.
   */
  public void openWizard(Object wizard, byte mode) {
    BaseWizard step = (BaseWizard) wizard;
    step.setMode(mode);
    step.show();
  }

  public com.google.googlenav.StepParams.ProfileHandler getProfileHandler() {
    return this;
  }

  /** Sends the user's id to the friends layer as its profile action, as profile links do. */
  public void showProfile(String userId, String title) {
    layerManager.navigate(330, userId);
  }

  /** The map screen itself, as the wizards that it hosts reach it. */
  public UiHost getMapController() {
    return this;
  }

  /** Shows the layers again that WizardManager.setUiVisible hides for a wizard. */
  public void restore() {
    setVisible(true);
  }
}

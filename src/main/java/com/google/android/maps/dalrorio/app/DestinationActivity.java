package com.google.android.maps.dalrorio.app;

import android.app.ListActivity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;

import app.core.Preferences;
import app.core.SafeIdleTask;
import app.layers.LayerMenuController;
import com.google.android.apps.mapt.R;
import com.google.android.maps.dalrorio.vector.FeatureFlags;
import com.google.android.maps.dalrorio.widgets.TravelModeSelector;
import com.google.googlenav.AppConfig;
import com.google.googlenav.android.NavigationServiceChecker;
import com.google.googlenav.android.AndroidEnvironment;
import com.google.googlenav.AvailabilityTracker;
import com.google.googlenav.DeferredTaskQueue;
import com.google.googlenav.StartupStage;
import directions2.CategoryRegistry;
import directions2.DirectionsCache;
import directions2.Place;
import directions2.RouteOption;
import directions2.RouteEvent;
import directions2.RoutesChangedListener;
import directions2.Saved;
import geo.GeoPoint;
import app.dalrorio.DalroRioLocation;
import util.Logger;

import java.util.ArrayList;

/**
 * Activity for picking a destination and a travel mode before starting navigation.
 */
public class DestinationActivity extends ListActivity {

  /**
   * Null means autoselect: refreshTravelModeState then picks visibleModes[0]. launchNavigation and
   * openFreeDrive do nothing while it is null.
   */
  TravelMode selectedMode;

  /**
   * Replaced on every travel mode change, and by saved directions when the index is 6; passed into
   * the navigation URI.
   */
  private RouteOption[] routes;

  private Handler handler;
  DestinationHistory history;
  private LocationManager locationManager;
  private LocationListener locationListener;
  DalroRioLocation lastKnownLocation;
  DialogManager dialogHelper;
  DestinationListAdapter defaultAdapter;
  NavigationListener mapState;
  /**
   * True from starting voice input until its result arrives; it stops onPause from finishing the
   * activity while the recognizer is in front.
   */
  private boolean awaitingSpeech;
  /**
   * Set only after startLocationTracking completes the GPS path. It guards against a second run,
   * and it gates the re-request of location updates in onResume.
   */
  private boolean started;

  /** True once travel modes are available and one has been selected. */
  private boolean hasTravelModes;
  /**
   * Last computed value, so the menu refresh in updateMenuState runs only when the answer changes.
   */
  private boolean hasRoutes;

  /** Travel modes that are available and displayed. */
  private TravelMode[] visibleModes = {};

  private final CarModeRegistrar lifecycleHelper = new CarModeRegistrar();

  private final Runnable retryRunnable = new DestinationUpdateRunnable(this);
  private final SafeIdleTask idleHandler =
      new ActivityStepTask(this, "DestinationActivityIdleHandler");
  /**
   * When set, onResume queues idleHandler again and clears the flag. It also stops onPause from
   * finishing the activity.
   */
  boolean pendingIdleHandler;

  private DestinationViewHelper uiHelper;
  /**
   * Read each time the options menu is prepared; false when exactly one mode is visible.
   */
  boolean travelModeVisible = true;
  TravelModeSelector travelModeSelector;

  private RoutesChangedListener routeListener;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    lifecycleHelper.start(this);

    setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);

    DalroRioLog.setEnabled(true);

    // Picks the layout and UI helper from the API level and the hasActionBar check. Every branch
    // must assign uiHelper, because later code calls it unconditionally. ActionBarActivityUi is
    // the Honeycomb action bar helper; DestinationViewHelper works on the layout's own views.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
        && !Logger.hasActionBar(this)) {
      setContentView(R.layout.destination_activity_new);
      uiHelper = new DestinationViewHelper(this);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      setContentView(R.layout.destination_activity);
      if (Logger.hasActionBar(this)) {
        uiHelper = new ActionBarActivityUi(this);
      } else {
        uiHelper = new ActionBarActivityUi(this);
      }
    } else {
      setContentView(R.layout.destination_activity);
      if (Logger.hasActionBar(this)) {
        uiHelper = new ActionBarActivityUi(this);
      } else {
        uiHelper = new DestinationViewHelper(this);
      }
    }

    FeatureFlags.initialize(this, FeatureFlags.settings, "DalroRio",
        R.raw.feature_flags, new AndroidEnvironment(getApplicationContext()));
    // The handler must exist before refreshTravelModeState can post its 200 ms retry.
    handler = new Handler();
    history = new DestinationHistory(this);
    dialogHelper = new DialogManager(this);

    // The picker runs only when a new destination is forced or navigation is not in the
    // foreground. Otherwise control passes to NavigationActivity and this activity finishes.
    if (getIntent().getBooleanExtra("ForceNewDestination", false)
        || !NavigationServiceChecker.isNavigationServiceForeground(this)) {
      dialogHelper.setCancelListener(new FinishOnDismissListener(this));

      // Set up the UI, then choose the initial state based on the starting intent.
      uiHelper.setupViews();
      // setupViews runs first. In ActionBarActivityUi it assigns defaultAdapter and mapState,
      // which setListAdapter and applyTravelMode then use.
      routeListener = new ActivityRefreshListener(this);
      CategoryRegistry.register(routeListener);
      getListView().setOnItemClickListener(new ResultItemClickListener(this));
      this.setTravelMode(travelModeFromIntent(getIntent()));

      String target = targetFromIntent(getIntent());
      // A speech target skips the disclaimer. The default list is installed after voice input
      // starts, so it is what sits behind the recognizer.
      if ("Speak".equals(target) && DalroRioApp.hasSpeechRecognizer(this)) {
        // Directly enter speech mode if it was requested directly
        handleMenuAction(R.id.task_speak_destination);
        setListAdapter(defaultAdapter);
      } else {
        // The disclaimer comes first until it is turned off, and the target is handed to its
        // accept listener.
        if (Preferences.getBoolean(this, "Show Disclaimer", true)) {
          showDisclaimer(target);
        } else {
          Looper.myQueue().addIdleHandler(idleHandler);
          // Show the Starred Items/Contacts/etc. screen if requested
          showTargetScreen(target);
        }
      }
    } else {
      startActivity(new Intent(this, NavigationActivity.class));
      finish();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Dismiss both drop-downs on a configuration change
    if (travelModeSelector != null) {
      travelModeSelector.dismissPopup();
    }
    if (LayerMenuController.getSecondaryInstance() != null) {
      LayerMenuController.getSecondaryInstance().dismissPopup();
    }
  }

  /**
   * Updates the menu state if necessary.
   */
  final void updateMenuState() {
    // Routes count only when routes is set, the registry exists and countRoutes finds at least
    // one.
    boolean foundRoutes = false;
    if (routes != null) {
      CategoryRegistry registry = CategoryRegistry.getInstance();
      if (registry != null && registry.countRoutes(routes) > 0) {
        foundRoutes = true;
      }
    }
    if (hasRoutes != foundRoutes) {
      hasRoutes = foundRoutes;
      // In ActionBarActivityUi, onStop invalidates the options menu, so the routes item picks up
      // hasRoutes.
      uiHelper.onStop();
    }
  }

  /**
   * Returns the travel mode specified by the given intent.
   *
   * @param intent An intent with a "TravelMode" extra, or without it to use the
   *        last selected travel mode.
   * @return The travel mode specified by the intent or the preferences, or the
   *         first travel mode if none matches.
   */
  private TravelMode travelModeFromIntent(Intent intent) {
    Bundle bundle = intent.getExtras();
    // A present extra is used as is, even 0. Only when it is absent is the saved picker mode used,
    // which itself defaults to 0.
    int travelModeId = bundle != null && bundle.containsKey("TravelMode") ?
        bundle.getInt("TravelMode") :
        Preferences.getInt(this, "PickerTravelMode", 0);
    for (TravelMode mode : TRAVEL_MODES) {
      if (mode.getId() == travelModeId) {
        return mode;
      }
    }
    return TRAVEL_MODES[0];
  }

  /**
   * Starts location tracking and the remaining startup work, once.
   */
  final void startLocationTracking() {
    // started is set only on the GPS path. After the exit dialog, a later call repeats initialize
    // and the GPS check.
    if (!started) {
      DalroRioApp.initialize(getApplication());

      if (!DalroRioApp.hasGpsProvider(this)) {
        showExitDialog();
      } else {
        dialogHelper.showProgress(R.string.gps_acquiring);

        // Listener and manager are assigned before getBestLastLocation and requestLocationUpdates,
        // which both dereference them.
        locationListener = new LocationListenerImpl(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Use the last known location if it is not too old.
        lastKnownLocation = getBestLastLocation();
        // A cached fix that is fresh enough lets travel modes resolve before the first live update
        // arrives.
        if (lastKnownLocation != null) {
          refreshDestinations();
        }

        requestLocationUpdates();
        StarredPlacesSource.touchStarredItems(this);

        // Run deferred tasks for DalroRio startup.
        DeferredTaskQueue.runAll(StartupStage.STARTUP_COMMON);
        DeferredTaskQueue.runAll(StartupStage.STARTUP_DALRORIO);
        started = true;
      }
    }
  }

  /**
   * Returns the "Target" extra of a MAIN intent.
   *
   * @param intent The source intent
   * @return the "Target" value or null if it is not present
   */
  private String targetFromIntent(Intent intent) {
    String target = null;
    // A null intent, a null action or any action other than MAIN all yield null.
    if (intent != null && intent.getAction() != null
        && intent.getAction().equals(Intent.ACTION_MAIN)
        && intent.hasExtra("Target")) {
      target = intent.getStringExtra("Target");
    }
    return target;
  }

  /**
   * Displays the chooser screen requested by the given target value.  If the target
   * is null or not recognized, this displays the default list view.
   *
   * @param target The target value that selects the requested screen
   */
  void showTargetScreen(String target) {
    if ("Contact".equals(target)) {
      handleMenuAction(R.id.task_select_contact);
    } else if ("StarredItem".equals(target)) {
      handleMenuAction(R.id.task_select_starred);
    } else if ("Speak".equals(target) && DalroRioApp.hasSpeechRecognizer(this)) {
      handleMenuAction(R.id.task_speak_destination);
    } else {
      setListAdapter(defaultAdapter);
      // Search keeps the default list under the search UI, while the other targets swap the
      // adapter.
      if ("Search".equals(target)) {
        handleMenuAction(R.id.task_type_destination);
      }
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Until travel modes are resolved, new intents are dropped, not queued.
    if (hasTravelModes) {
      if (intent.getAction().equals(Intent.ACTION_SEARCH) && intent.hasExtra(SearchManager.QUERY)) {
        String query = intent.getStringExtra(SearchManager.QUERY);
        if (!TextUtils.isEmpty(query)) {
          // A typed search query navigates with index 5.
          startNavigationTo(query, 5);
        }
      } else {
        // Only change the travel mode if it differs from the current one.
        TravelMode intentMode = travelModeFromIntent(intent);
        if (intentMode != selectedMode) {
          setTravelMode(intentMode);
        }
        // Show the target screen if requested
        showTargetScreen(targetFromIntent(intent));
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    lifecycleHelper.resume();

    // An idle task deferred while paused is queued once more, then the flag is cleared.
    if (pendingIdleHandler) {
      pendingIdleHandler = false;
      Looper.myQueue().addIdleHandler(idleHandler);
    }

    // locationManager stays null until tracking starts, and updates were removed in onPause, so
    // they are re-requested only when started is true.
    if (started) {
      requestLocationUpdates();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    lifecycleHelper.stop();

    // Before startup completes, the queued idle task is removed so it does not run while paused.
    if (!started) {
      Looper.myQueue().removeIdleHandler(idleHandler);
    }

    // Null until startLocationTracking has reached the GPS path.
    if (locationManager != null) {
      locationManager.removeUpdates(locationListener);
    }

    // Leaving before travel modes resolve ends the activity, except while it is already finishing,
    // awaiting speech, holding a pending idle task, or when the dialog check fails.
    if (!isFinishing()
        && !awaitingSpeech
        && !hasTravelModes
        && !pendingIdleHandler
        && !dialogHelper.isFatalDialogAbsent()) {
      (this).finish();
    }
  }

  @Override
  public void onDestroy() {
    // Nulled after closing so a repeated call skips it.
    if (history != null) {
      history.close();
      history = null;
    }
    if (routeListener != null) {
      CategoryRegistry.unregister(routeListener);
    }
    dialogHelper.dismissAll();
    // Drops any pending 200 ms retry so it cannot run after destruction.
    handler.removeCallbacks(retryRunnable);
    lifecycleHelper.pause();
    super.onDestroy();
  }

  /**
   * Called when voice input is canceled or fails. Before startup it shows the disclaimer or queues
   * the idle task; once started it does nothing.
   */
  final void showDisclaimerIfNeeded() {
    if (!started) {
      if (Preferences.getBoolean(this, "Show Disclaimer", true)) {
        showDisclaimer(null);
      } else {
        Looper.myQueue().addIdleHandler(idleHandler);
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    switch (requestCode) {
      // Code 1 matches the request code passed to VoiceInput.start in speakDestination. Other
      // codes are ignored.
      case 1:
        awaitingSpeech = false;
        VoiceInput.handleResult(this, resultCode, intent, dialogHelper, new ActivityResultCallback(this));
        break;
    }
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // If another list is shown, return to the default list.
        if (this.getListAdapter() != defaultAdapter) {
          this.setListAdapter(defaultAdapter);
          return true;
        }

        // Back at top level: finish the activity.
        finish();
        break;
      default:
        break;
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.popup_menu, menu);
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    uiHelper.hideMenuItems(menu);

    if (getListAdapter() instanceof ContactAddressAdapter) {
      // popup_menu must contain opt_new_contact and modes_menu_item, since both results are
      // dereferenced without a null check.
      menu.findItem(R.id.opt_new_contact).setVisible(true);
    } else {
      menu.findItem(R.id.opt_new_contact).setVisible(false);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      MenuItem modesItem = menu.findItem(R.id.modes_menu_item);

      // Bind the travel mode selector only if the item has an action view.
      if (modesItem.getActionView() != null) {
        modesItem.setVisible(travelModeVisible);

        // Rebound on every prepare, so the selector shows the selectedMode and visibleModes
        // current at that moment.
        travelModeSelector = (TravelModeSelector) modesItem.getActionView();
        travelModeSelector.setTravelModeChangedListener(new TravelModeChangeListener(this));
        travelModeSelector.bindMode(selectedMode);
        travelModeSelector.setVisibleTravelModes(visibleModes);
      }
    }
    MenuItem routesItem = menu.findItem(R.id.routes_menu_item);
    // The routes item is optional in the menu and is only enabled while hasRoutes is true.
    if (routesItem != null) {
      routesItem.setEnabled(hasRoutes);
    }

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.settings_menu_item:
        DalroRioLog.logEvent("A");
        startActivity(new Intent(this, SettingsActivity.class));
        return true;

      case R.id.maps_menu_item:
        Intent intent = new Intent(Intent.ACTION_VIEW,
            Uri.parse(AppConfig.getMapsUrl()));
        startActivity(intent);
        return true;

      case R.id.home_menu_item:
        dialogHelper.showHomeAddressEntry(null);
        return true;

      case R.id.opt_new_contact:
        openNewContact();
        return true;

      case R.id.free_drive_menu_item:
        openFreeDrive();
        return true;

      case R.id.routes_menu_item:
        showRoutes();
        return true;

      default:
        return false;
    }
  }

  /**
   * Assigns the given adapter to this activity and enables text filtering and
   * fast scrolling if the given list adapter is not the default one.
   */
  @Override
  public void setListAdapter(ListAdapter adapter) {
    super.setListAdapter(adapter);
    // This is a reference comparison, so only the exact defaultAdapter instance disables filtering
    // and fast scroll.
    if (adapter == defaultAdapter) {
      getListView().setTextFilterEnabled(false);
      getListView().setFastScrollEnabled(false);
    } else {
      getListView().setTextFilterEnabled(true);
      getListView().setFastScrollEnabled(true); 
    }
    getListView().requestFocus();
  }

  private void requestLocationUpdates() {
    // Register for location updates from the GPS and network providers.
    if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
      locationManager.requestLocationUpdates(
          LocationManager.GPS_PROVIDER, 10000L, 0.0f, locationListener);
    }
    if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
      locationManager.requestLocationUpdates(
          LocationManager.NETWORK_PROVIDER, 10000L, 0.0f, locationListener);
    }
  }

  /**
   * Order matters. Index 0 is the fallback in travelModeFromIntent, and visibleModes keeps this
   * order, so the first available entry becomes the default.
   */
  private static final TravelMode[] TRAVEL_MODES = {
    new TravelMode(R.drawable.tm_drive, R.string.travel_mode_drive, 0, 1),
    new TravelMode(R.drawable.tm_transit, R.string.travel_mode_transit, 2, 3),
    new TravelMode(R.drawable.tm_walk, R.string.travel_mode_walk, 3, 1)
  };

  /**
   * Maps a list item's type to a destination index.
   */
  static int travelModeIndexOf(PlaceListItem item) {
    int id;
    // Worked example: item index 5 gives 6, which makes launchNavigation use the saved directions.
    // An unlisted index gives 0.
    switch (item.getIndex()) {
      case 1:
        id = 1;
        break;
      case 2:
        id = 2;
        break;
      case 3:
        id = 3;
        break;
      case 4:
      case 5:
        id = 6;
        break;
      default:
        id = 0;
        break;
    }
    return id;
  }

  void startNavigationTo(String typed, int index) {
    launchNavigation(new Place(typed, null, null, null), index);
  }

  /**
   * Starts the NavigationActivity with the specified destination.  For index 6 the
   * source, destination and routes are taken from the saved directions instead.
   * @param dest The Place object for which the navigation is to be launched
   * @param index The index identifying the source of the destination
   */
  void launchNavigation(Place dest, int index) {
    Place source = null;
    boolean avoidGoff = false;
    // With no selected mode nothing happens, not even finish.
    if (selectedMode != null) {
      Place destination = dest;
      if (index == 6) {
        DirectionsCache cache = DirectionsCache.getInstance(this);
        Saved saved = cache.getReturnDirections();
        // Pending directions are cleared before the event check, so a null event still discards
        // them.
        cache.clearPending();
        RouteEvent event = saved.getEvent();
        if (event == null) {
          return;
        }
        this.routes = event.getRouteOptions();
        Place[] places = saved.getPlaces();
        // The last saved place is the destination and the first is the source; places must be
        // non-empty.
        destination = places[places.length - 1];
        source = places[0];
        avoidGoff = true;
      }
      // The remembered mode becomes the default for travelModeFromIntent next time.
      Preferences.putInt(this, "PickerTravelMode", selectedMode.getId());
      DalroRioLog.logCount("D", index);
      // main rides inside the navigation URI to reopen this picker with the same mode.
      // ForceNewDestination makes onCreate show the picker even while navigation is in the
      // foreground.
      Intent main = new Intent(Intent.ACTION_MAIN);
      main.setClass(getBaseContext(), DestinationActivity.class);
      main.putExtra("TravelMode", selectedMode.getId());
      main.putExtra("ForceNewDestination", true);
      // Contact and starred picks return to their list; every other index returns to the default
      // list.
      if (index == 2) {
        main.putExtra("Target", "Contact");
      } else if (index == 3) {
        main.putExtra("Target", "StarredItem");
      }
      main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      Intent nav = new Intent(Intent.ACTION_VIEW);
      nav.setData(new NavigationUriBuilder()
          .setWaypoint(destination)
          .setStart(source)
          .setTravelMode(selectedMode.getId())
          .setOptions(this.routes)
          .setAvoidGoff(avoidGoff)
          .setIntent(main)
          .setEntry("v")
          .build());
      // finish runs even if no activity handled nav, because startActivitySafely only logs the
      // failure.
      startActivitySafely(nav);
      finish();
    }
  }

  final void openMapsApp() {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("http://maps.google.com/?myl=saddr&dirflg=d&daddr="));
    intent.setClassName("com.google.android.apps.mapt", "com.google.android.maps.MapsActivity");
    startActivitySafely(intent);
    finish();
  }

  /**
   * Starts the NavigationActivity without a destination, using the selected travel mode.
   */
  final void openFreeDrive() {
    if (selectedMode != null) {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // With navigation already in front, the mode is neither saved nor put in the URI.
      if (NavigationServiceChecker.isNavigationServiceForeground(this)) {
        intent.setData(NavigationUrlHelper.uriForTravelMode(false));
      } else {
        Preferences.putInt(this, "PickerTravelMode", selectedMode.getId());
        intent.setData(NavigationUrlHelper.uriForTravelMode(selectedMode.getId()));
      }
      intent.setClass(this, NavigationActivity.class);
      startActivitySafely(intent);
    }
  }

  /**
   * Opens the Android contacts application to create a new contact.
   */
  private void openNewContact() {
    Intent intent = new Intent(Intent.ACTION_INSERT);
    intent.setData(ContactsContract.Contacts.CONTENT_URI);
    startActivitySafely(intent);
  }

  /**
   * Starts the activity with the given intent, and only logs an error
   * message on failure instead of crashing.
   */
  final void startActivitySafely(Intent intent) {
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException ex) {
      Logger.logError("DestinationActivity", "Unable to start activity: " + intent);
    }
  }

  /**
   * Handles the selection of the given task in the Menu.
   * @param action Constant identifying the menu task
   */
  void handleMenuAction(int action) {
    switch (action) {
      case R.id.task_type_destination:
        onSearchRequested();
        break;
      case R.id.task_speak_destination:
        speakDestination();
        break;
      case R.id.task_select_contact:
        showContacts();
        break;
      case R.id.task_select_starred:
        showStarredItems();
        break;
    }
  }

  private void speakDestination() {
    awaitingSpeech = true;
    VoiceInput.startRecognition(this, 1, null, false);
  }

  private void showContacts() {
    setListAdapter(DestinationListAdapter.createTravelModeAdapter(this, true));
  }

  private void showStarredItems() {
    setListAdapter(DestinationListAdapter.createRouteAdapter(this, lastKnownLocation, true));
  }

  // Click handlers.

  public void handleSpeakDestinationClick(View ignore) {
    speakDestination();
    uiHelper.onStop();
  }

  public void handleTypeDestinationClick(View ignore) {
    onSearchRequested();
    uiHelper.onStop();
  }

  public void handleContactsClick(View ignore) {
    showContacts();
    uiHelper.onStop();
  }

  public void handleStarredItemsClick(View ignore) {
    showStarredItems();
    uiHelper.onStop();
  }

  /**
   * Responds to a click on the DRIVE HOME item -- prompts the user for a home
   * destination if none is specified; otherwise starts navigation there.
   */
  public void handleDriveHomeClick(View ignore) {
    HomeAddressCallback callback = new HomeAddressCallback(this);
    String destination = Preferences.getString(this, "HomeAddress", null);
    // A null or empty address opens the entry dialog, and HomeAddressCallback navigates once the
    // address is saved.
    if (destination == null || destination.isEmpty()) {
      dialogHelper.showHomeAddressEntry(callback);
    } else {
      startNavigationTo(destination, 7);
    }
  }

  public void handleFreeDriveClick(View ignore) {
    openFreeDrive();
  }

  // Other -------------------------------------

  /**
   * Gets the best last location reported by any provider, which may not be
   * current, but is probably better than no location data at all.
   * 
   * @return the best last location or null if none can be found
   */
  private DalroRioLocation getBestLastLocation() {
    Location gpsLocation = null;
    if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
      gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }
    Location networkLocation = null;
    if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
      networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }
    final long TEN_MINUTES = 1000L * 60 * 10;
    final long FOUR_HOURS = 1000L * 60 * 60 * 4;
    DalroRioLocation result = null;
    // A GPS fix under 10 minutes old wins outright. Otherwise the younger fix is taken if it is
    // under 4 hours old. Example: GPS at 30 min and network at 5 min gives network; both missing
    // gives null.
    if (gpsLocation != null && locationAgeMillis(gpsLocation) < TEN_MINUTES) {
      // GPS location is good enough
      result = new DalroRioLocation(gpsLocation);
    } else {
      // Decide whether to take network or GPS location
      Location location;
      // A missing fix counts as Long.MAX_VALUE old, so it never beats a present one. Ties go to
      // network.
      if (locationAgeMillis(gpsLocation) < locationAgeMillis(networkLocation)) {
        location = gpsLocation;
      } else {
        location = networkLocation;
      }
      // But verify that the chosen location is fresh enough
      if (locationAgeMillis(location) < FOUR_HOURS) {
        result = new DalroRioLocation(location);
      }
    }
    return result;
  }

  /**
   * Gets the age of the given location in milliseconds, or max value if null.
   */
  private static long locationAgeMillis(Location loc) {
    // A fix stamped ahead of the device clock gives a negative age and so passes both limits.
    return loc == null ? Long.MAX_VALUE : System.currentTimeMillis() - loc.getTime();
  }

  /**
   * Refreshes the travel mode state.
   */
  final void refreshDestinations() {
    refreshTravelModeState();
  }

  /**
   * Updates the available travel modes, retries later if the data is not ready yet,
   * or shows a dialog if no travel mode can be offered.
   */
  final void refreshTravelModeState() {
    AvailabilityTracker availTracker = DalroRioApp.getInstance().getSharedState();

    filterTravelModes(availTracker);

    // Some mode visible means done. If not every mode is supported, either the open-maps dialog is
    // shown once the tracker is ready, or the check retries after 200 ms. If all are supported but
    // none is available here, the provider dialog is shown.
    if (visibleModes.length != 0) {
      DalroRioLog.logEvent("e");
      // Have all the data we need, so update UI
      dialogHelper.dismissProgress();
      hasTravelModes = true;
      // A still-available earlier choice is kept; filterTravelModes nulls it otherwise.
      if (selectedMode == null) {
        setTravelMode(visibleModes[0]);
      }
      // The selector is shown only when there is a choice, meaning two or more modes.
      this.uiHelper.setTravelModeVisible(visibleModes.length != 1);
    } else if (!allModesAvailable(availTracker)) {
      if (availTracker.ensureLoaded()) {
        showOpenMapsDialog();
      } else {
        dialogHelper.showProgress(R.string.vector_loading);
        handler.postDelayed(retryRunnable, 200); // Check again in 200 milliseconds
      }
    } else {
      showProviderDialog();
    }
  }

  /**
   * Fills {@link #visibleModes} with all travel modes that are currently available
   * according to the specified AvailabilityTracker.
   */
  private void filterTravelModes(AvailabilityTracker availTracker) {
    // Requires lastKnownLocation to be non-null; startLocationTracking calls refreshDestinations
    // only after setting it.
    GeoPoint loc = lastKnownLocation.toE6Coordinate();
    ArrayList<TravelMode> available = new ArrayList<TravelMode>(TRAVEL_MODES.length);
    for (int i = 0; i < TRAVEL_MODES.length; i++) {
      if (TRAVEL_MODES[i].isAvailable(availTracker, loc)) {
        available.add(TRAVEL_MODES[i]);
      } else if (selectedMode == TRAVEL_MODES[i]) {
        // If the selected travel mode is not available then go back to autoselect.
        selectedMode = null;
      }
    }

    visibleModes = available.toArray(new TravelMode[available.size()]);

    if (travelModeSelector != null) {
      travelModeSelector.setVisibleTravelModes(visibleModes);
    }
  }

  private boolean allModesAvailable(AvailabilityTracker availTracker) {
    for (int i = 0; i < TRAVEL_MODES.length; i++) {
      if (!availTracker.isRestricted(TRAVEL_MODES[i].capability)) {
        return false;
      }
    }
    return true;
  }

  private void showOpenMapsDialog() {
    dialogHelper.showAlert(R.string.no_modes_title, R.string.no_modes_message,
        R.string.no_modes_open_maps, false, new ExitClickListener(this), null);
  }

  private void showProviderDialog() {
    OpenMapsClickListener callback = new OpenMapsClickListener(this);
    ExitOnCancelListener cancelListener = new ExitOnCancelListener(this);

    dialogHelper.showAlert(R.string.gps_no_providers_title, R.string.gps_no_providers_message,
        R.string.gps_no_providers_open_maps, true, callback, cancelListener);
  }

  private void showDisclaimer(String target) {
    DalroRioApp.initialize(getApplication());
    dialogHelper.showHint(new DisclaimerAcceptListener(this, target), new FinishOnCancelListener(this));
  }

  private void showExitDialog(){
    dialogHelper.showExitConfirmation(new FinishActivityOnCancelListener(this),
        new LocationSettingsClickListener(this), null);
  }

  /**
   * Selects a travel mode so that it is displayed and used for
   * creating directions.
   *
   * @param mode travel mode
   */
  private void setTravelMode(TravelMode mode) {
    // The field is set first because applyTravelMode reads selectedMode for routes.
    this.selectedMode = mode;
    if (travelModeSelector != null) {
      travelModeSelector.bindMode(mode);
    }
    applyTravelMode(mode);
  }

  void applyTravelMode(TravelMode mode) {
    // Requires selectedMode and mapState to be non-null. Routes follow selectedMode while mapState
    // gets mode, so callers keep the two equal.
    this.setRoutes(CategoryRegistry.byMode(selectedMode.getId()));
    updateMenuState();
    mapState.onStateChanged(mode.getId());
  }

  protected void showRoutes() {
    dialogHelper.showMultiChoice(routes, new RoutesUpdateListener(this));
  }

  void setRoutes(RouteOption[] routes) {
    this.routes = routes;
  }
}

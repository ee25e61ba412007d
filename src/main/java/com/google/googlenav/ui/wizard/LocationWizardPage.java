/*
 * Runs a places search page: on show it picks where to search from (the device's last location
 * reading or the map viewport), sends a snap-to-place request plus a nearby-category grid request,
 * and fills a PlacesSearchDialog with the place name, address, suggestion list and friend cards.
 * Answers arrive through callbacks such as onResults, onResult and onFriendsLoaded, which store
 * fields and post a ResultsRunnable to the UI handler. Searches are built with RequestBuilder; in
 * location mode without a sort order the built request is parked in pendingRequest until
 * onLocationReady consumes it or cancelPending drops it. Several paths push BackState(16) before
 * closing the wizard, and onShowStep pops it when the page returns.
 */
package com.google.googlenav.ui.wizard;

import android.content.DialogInterface;

import app.login.AuthSession;
import app.login.AuthStateListener;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.AppConfig;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.LeaderboardEntryData;
import com.google.googlenav.Place;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.PlaceLinkRequest;
import com.google.googlenav.RequestBuilder;
import com.google.googlenav.SearchResult;
import com.google.googlenav.SpicyBowlSetting;
import com.google.googlenav.SpicyTermsManager;
import com.google.googlenav.StepParams;
import com.google.googlenav.StringResources;
import com.google.googlenav.WizardOption;
import com.google.googlenav.WizardRequest;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.friend.SnapToPlaceListener;
import com.google.googlenav.friend.SnapToPlaceRequestBuilder;
import com.google.googlenav.ui.LocationTracker;
import com.google.googlenav.ui.PlaceListFactory;
import com.google.googlenav.ui.view.ItemSelectionListener;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.ViewItem;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

import geo.GeoPoint;
import geo.LayerContext;
import geo.RouteRequest;

import input.DialogResult;
import input.TouchEvent;

import app.layer.BaseLayer;
import app.layer.Layer;
import app.layer.SearchLayer;

import location2.LocationFix;
import location2.LocationFixListener;
import location2.LocationProvider;

import log.EventProtoUtil;
import log.UserEventReporter;

import directions.Waypoint;

import app.placepage.ActionListActivity;
import app.placepage.BaseCard;
import app.placepage.ProtoItem;
import places.PlaceCallback;
import app.placepage.PlacesSearchDialog;
import app.placepage.SearchSuggestion;
import places.ShortcutGrid;
import app.placepage.SuggestionOwner;

import settings.AppSettings;

import task.RequestTask;

import util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Wizard Dialog Panel showing various ways to navigate / search
 */
public class LocationWizardPage
    extends BaseWizard
    implements PlaceCallback,
        LocationFixListener,
        DialogInterface.OnShowListener,
        AuthStateListener,
        SnapToPlaceListener,
        ItemSelectionListener,
        CategoryCallback,
        WizardDataSource,
        WizardScreen {
  /** The wizard result that consumes a key or touch, as in DelayedWaitStep. */
  private static final int HANDLED = 3;

  // state
  // 1 selects location mode, see isLocationMode()
  private int state = 0;
  /**
   * Where the location for the search comes from.
   */
  private ViewportSource locationMode;
  /**
   * Set when attached with state 4; the location is then not refreshed on show.
   */
  private boolean skipRefresh;
  /**
   * Guarded by lock: the first onLocationChanged in MY_LOCATION mode sets it and posts a
   * CompletionRunnable, and while it stays set later changes post nothing.
   */
  boolean listenerRegistered = false;
  Object lock = new Object();

  /**
   * -1 means no location time has been recorded; clearState sets 0 instead, so needsLocationUpdate
   * still sees the 15-minute window as expired (0 + 900000 is below any current clock) and
   * refreshes.
   */
  private long lastLocationTime = -1;
  /**
   * Chooses the "a" or "n" tag that requestPlace logs; onShowStep resets it to false.
   */
  private boolean searchedOnce = false;

  // ********************* RESULTS *********************

  // main title and results
  private String locationName;
  private String address;
  /**
   * Request and result list from the last non-empty onResults, handed to the location selection
   * screen by changePlace.
   */
  private ProtoBuf requestBuf;
  private List protoList;
  /**
   * Place id read from field 10 of a result; fetchPlaceDetails and withPlaceCallback use it to
   * request the full Place.
   */
  String searchId;
  // place details for currently selected location
  Place selectedPlace;

  // list of places
  private List placeList;
  // autocomplete suggestions
  private List suggestions;
  /**
   * Cards built by onFriendsLoaded, or an empty list from onFriendsUnavailable; shown by
   * showResults.
   */
  private List friendResults;

  // location used for last search
  private GeoPoint lastLatLng;
  /**
   * Viewport of the last map or user-selected search; used as the sort order in USER_SELECTED mode
   * and for the zoom comparison in needsLocationUpdate.
   */
  private RouteRequest lastViewport;

  /**
   * Static, so the values are shared by every instance and remain readable through getStatusText
   * and getCachedTitle after the page closes.
   */
  private static String statusText;
  private static String cachedTitle;

  /**
   * Set by handle, onEmpty, onResult and onComplete; shouldIntercept rebuilds the dialog while it
   * is true, and updateDialog clears it.
   */
  private boolean needsRefresh;

  // overlays
  private MapsDialogActivity overlayView;
  private MapsDialogActivity loadingView;
  PlacesSearchDialog wizardDialog;
  final StepParams placesController;
  final location2.LocationProvider locationManager;

  private final com.google.googlenav.ui.LocationTracker mapState;

  final LayerContext mapController;
  private final com.google.googlenav.actionbar.ActionBarSearchListener actionBar;
  /**
   * A query name from selectPlace or requestPlace; parseTitle prefers it over the server title,
   * and onShowStep skips decideLocationMode while it is non-null.
   */
  private String pendingQuery;
  /**
   * A built search waiting for a location; onLocationReady submits it and cancelPending or a new
   * show discards it.
   */
  com.google.googlenav.Request pendingRequest;
  BaseLayer layer;
  protected LeaderboardEntryData account;
  /**
   * Lazily built and cached for all instances by getSortOptions.
   */
  private static List sortOptions;
  /**
   * Callback for the selectLocation screen, kept separate from this page's own callback used by
   * changePlace.
   */
  private WizardDataSource listener = new ShareTargetCallback(this);

  /**
   * Private; instances come from create, and the action bar listener is bound to this page at
   * construction.
   */
  private LocationWizardPage(WizardManager man, StepParams placesController, location2.LocationProvider locationManager, LocationTracker mapState, LayerContext mapController) {
    super(man);

    this.placesController = placesController;
    this.locationManager = locationManager;
    this.mapState = mapState;
    this.mapController = mapController;
    this.actionBar = new WizardActionBarListener(this);
  }

  static LocationWizardPage create(WizardManager man, StepParams placesController,
      location2.LocationProvider locationProvider, LocationTracker mapState,
      LayerContext placesLayer) {
    return new LocationWizardPage(man, placesController, locationProvider, mapState, placesLayer);
  }

  /**
   * State 4 keeps the previous state and sets skipRefresh, so a page attached first with 1 and
   * then with 4 stays in location mode and does not re-query on show; any other value replaces the
   * state and clears skipRefresh.
   */
  public void attachLayer(BaseLayer layer, int state) {
    this.layer = layer;
    UserEventReporter.logEventWithDetail(87, "ac", Integer.toString(state));
    if (state != 4) {
      // initialize state
      this.state = state;
      this.skipRefresh = false;
    } else {
      this.skipRefresh = true;
    }
    show();
  }

  @Override
  public com.google.googlenav.actionbar.ActionBarSearchListener getActionBar() {
    return actionBar;
  }

  @Override
  public int getPriority() {
    int role = 0;
    // This has a side effect: when the top state is 18 (entered from another app), the activity
    // is closed before priority 10 is returned, as WizardManager.handleBackPressed does.
    // Otherwise the priority is 0.
    if (host.getState().peek().getState() == 18) {
      host.getSettingsStore().closeActivity();
      role = 10;
    }
    return role;
  }

  @Override
  public void onDismiss() {
    // Unregisters from the terms manager and location provider before tearing down views, so no
    // callback arrives for a dismissed page, then flushes the controller queue.
    super.onDismiss();
    // cleanup state
    if (SpicyTermsManager.isInstanceCreated()) {
      SpicyTermsManager.getInstance().removeListener(this);
    }
    if (locationManager != null) {
      locationManager.removeListener(this);
    }
    hideOverlay();
    if (wizardDialog != null) {
      wizardDialog.hide();
      wizardDialog = null;
    }

    if (host.getPanels().hasSyncPanelOpen()) {
      host.getPanels().getSyncPanel().closeWizard();
    }

    placesController.getQueue().flush();
  }

  @Override
  protected void onShowStep() {
    // Without a layer, search results have nowhere to be added, so the page logs and closes
    // instead of showing.
    if (layer == null) {
      UserEventReporter.logStackTrace("PLACES_NULL_LAYER");
      closeWizard();
      return;
    }

    if (SpicyTermsManager.isInstanceCreated()) {
      SpicyTermsManager.getInstance().addListener(this);
    }

    // remove any previous locations
    if (needsLocationUpdate()) {
      // clearState also wipes pendingQuery, so the check below runs decideLocationMode and issues
      // a fresh snap-to-place request.
      clearState();
      if (wizardDialog != null) {
        wizardDialog.updateSearch(null, isLocationMode(), false);
      }
    }
    // Cleared because the dialog is rebuilt below, so shouldIntercept need not redraw it again.
    needsRefresh = false;
    // let's get location updates
    locationManager.addListener(this);
    // Drops a deferred search left from an earlier showing, so onLocationReady cannot submit it
    // now.
    pendingRequest = null;
    searchedOnce = false;

    // Pops the BackState(16) pushed by the paths that close the wizard to show results.
    if (host.getState().peek().getState() == 16) {
      host.getState().pop();
    }

    // Only a state-4 attach skips re-choosing the location source and the sign-in nudge.
    if (!skipRefresh) {
      // No pending query? Try using one of the built-in sources.
      if (pendingQuery == null) {
        decideLocationMode();
      }
      if (!AuthSession.getInstance().isSignedIn()) {
        AuthSession.getInstance().onAuthFinished();
      }
    }

    // Load the new friend locations.
    loadFriendLocations();

    // Creates the dialog on first show or updates its shortcuts and results otherwise; the overlay
    // is then re-shown above it.
    updateDialog();
    if (overlayView != null) {
      overlayView.show();
    }
    // Runs again after updateDialog so the search text and suggestion list are pushed even when
    // the dialog was just created.
    updateDialogResults();
  }

  @Override
  public void reopen() {
    // reset panel state
    BaseLayer oldLayer = layer;
    // Layer and state are captured before closeWizard so the same layer and mode are attached
    // again afterwards.
    int oldState = state;
    closeWizard();
    attachLayer(oldLayer, oldState);
  }

  /**
   * Decides whether cached results are stale: never with skipRefresh; always for a non-device
   * source in location mode; in MY_LOCATION after 15 minutes; in map mode when the zoom level
   * changed or the centre moved more than 2500 from the last search point; and whenever no
   * previous viewport or point exists.
   */
  private boolean needsLocationUpdate() {
    boolean needsUpdate = false;
    if (skipRefresh) {
      // keep the current location
    } else if (isLocationMode() && locationMode != ViewportSource.MY_LOCATION) {
      needsUpdate = true;
    } else if (isLocationMode()) {
      long currentTime = Config.getInstance().getClock().currentTimeMillis();
      // Example: a location recorded 16 minutes ago gives 960000 > 900000, so the cached results
      // are cleared.
      if (lastLocationTime == -1 || currentTime > (lastLocationTime + 15 * 60 * 1000)) {
        // If we haven't set a location yet or it's been 15 minutes, reset and refresh.
        needsUpdate = true;
      }
    } else if (lastViewport != null && lastLatLng != null) {
      GeoPoint currentLocation = mapController.getCenter();
      // Example: last search at zoom 12, map now at zoom 13 → refresh; same zoom but centre moved
      // 3000 → refresh; same zoom and 1000 away → keep.
      if (lastViewport.getZoom().getLevel() != mapController.getRequest().getZoom().getLevel() ||
          currentLocation.distanceTo(lastLatLng) > 2500) {
        // If we've changed zoom or traveled 2500 meters, reset and refresh.
        needsUpdate = true;
      }
    } else {
      needsUpdate = true;
    }
    return needsUpdate;
  }

  /**
   * Resets every result field; lastLocationTime becomes 0 rather than -1, but lastLatLng is null,
   * so getFreshLocation still accepts the next reading.
   */
  final void clearState() {
    locationName = null;
    address = null;
    searchId = null;
    selectedPlace = null;
    requestBuf = null;
    protoList = null;
    placeList = null;
    suggestions = null;
    friendResults = null;
    lastLatLng = null;
    lastLocationTime = 0;
    pendingQuery = null;
  }

  /**
   * OnShowListener implementation; nothing to do here.
   */
  @Override
  public void onShow(DialogInterface dialog) {
  }

  /**
   * Does nothing in sub mode or while hidden, and needsRefresh stays set then, so shouldIntercept
   * retries later.
   */
  private void updateDialog() {
    if (!isSubMode() && isShowing()) {
      if (wizardDialog == null) {
        // create dialog pieces
        showDialog();
      } else {
        updateDialogData();
        updateDialogResults();
      }
      needsRefresh = false;
    }
  }

  /**
   * Sets up the search dialog data.
   */
  public void updateDialogData() {
    if (wizardDialog != null) {
      // The shortcut categories come from the friend-list panel and are re-read on every update.
      PlaceCategoriesWizard shortcuts = host.getPanels().getFriendList();
      wizardDialog.setShortcuts(shortcuts.getVisibleCategories());
    }
  }

  private void updateDialogSearchText() {
    if (wizardDialog != null) {
      wizardDialog.setSearchState(locationName, lastLatLng != null);
    }
  }

  private void updateDialogResults() {
    if (wizardDialog != null) {
      updateDialogSearchText();
      // The label is non-null only in MY_LOCATION mode with a known address, see getLocationLabel.
      wizardDialog.setSuggestions(getLocationLabel(), placeList);
    }
  }

  private void showDialog() {
    PlaceCategoriesWizard shortcuts = host.getPanels().getFriendList();
    // This page is passed twice, once per listener role the dialog takes.
    wizardDialog = new PlacesSearchDialog(shortcuts.getVisibleCategories(), locationName,
        getLocationLabel(), placeList, suggestions, friendResults,
        lastLatLng != null, isLocationMode(), this, this,
        SpicyTermsManager.getTermsOrNull());
    wizardDialog.show();
  }

  @Override
  public void refresh() {
    host.showMessage("19");
  }

  /**
   * Handle interaction with the view
   */
  @Override
  public boolean handle(int ss, int cs, Object data) {
    boolean handled = true;
    // Set before dispatch, so even an unhandled item causes the dialog to be rebuilt on the next
    // shouldIntercept.
    needsRefresh = true;
    switch (ss) {
      case 1806:
        goNext();
        break;
      case 2509:
        host.getSettingsStore().launchUrl(AppConfig.getSettingsPage());
        break;
      case 2516:
        // just remove cached category data
        PlaceCategoriesWizard.resetCategories();
        closeWizard();
        host.getState().push(new BackState(16));
        break;
      default:
        handled = false;
        break;
    }
    return handled;
  }

  @Override
  public void goNext() {
    host.showCategory((CategoryCallback) this);
  }

  @Override
  public void removeItem(CategoryItem item) {
    host.removeCategory(item, this);
  }


  /**
   * Calls the callback at once when the Place is already loaded; otherwise starts a loading step
   * and a PlaceLinkRequest for searchId whose handler later delivers the Place to the same
   * callback.
   */
  private void withPlaceCallback(PhotoChoiceListener callback) {
    if (selectedPlace != null) {
      callback.onResult(selectedPlace);
    } else {
      // the place has to be fetched first
      PlaceLinkRequest placeRequest =
        new PlaceLinkRequest(new PlaceLinkResponseHandler(LocationWizardPage.this, callback), searchId);
      host.startStep(StringResources.getString(442), placeRequest,
          BackActionStack.EMPTY, 0, false);
      AppSettings.getInstance().addRequest(placeRequest);
    }
  }
  // ********************* ACTIONS *********************

  @Override
  public void rateAndReview() {
    // Each place action hides the overlay first and then runs a different listener on the selected
    // Place; only checkIn logs no event.
    UserEventReporter.logEventWithTag(87, "r");
    hideOverlay();
    withPlaceCallback(new PlainResultListener(LocationWizardPage.this));
  }

  @Override
  public void uploadPhoto() {
    UserEventReporter.logEventWithTag(87, "ph");
    hideOverlay();
    withPlaceCallback(new ShowPlaceResultListener(LocationWizardPage.this));
  }

  @Override
  public void checkIn() {
    hideOverlay();
    withPlaceCallback(new CstpResultListener(LocationWizardPage.this));
  }

  @Override
  public void showCheckinPanel() {
    // Uses selectedPlace as it stands, without loading it through withPlaceCallback.
    WizardState state = new WizardState();
    state.request = placesController.getCurrentRequest();
    state.mapContext = new CheckinInfo(selectedPlace);
    state.finished = true;
    host.showWizard(state);

  }

  @Override
  public void showSelectedPlace() {
    UserEventReporter.logEventWithTag(87, "p");
    hideOverlay();
    withPlaceCallback(new AccessResultListener(LocationWizardPage.this));
  }

  /**
   * Recentres the map on the place before reading the viewport, so the single-result SearchResult
   * and its spans match the new centre; the result is shown as a search layer in state 2, then the
   * wizard is closed.
   */
  void saveSelectedPlace(Place place) {
    GeoPoint pt = place.getLocation();
    if (pt != null) {
      mapController.setCenter(pt);
    }
    RouteRequest vp = mapController.getRequest();
    SearchResult result = SearchResult.fromResultsWithoutRequest(
        new Place[] { place }, vp,
        mapController.getLatitudeSpan(vp),
        mapController.getLongitudeSpan(vp));
    host.getState().push(new BackState(16));
    SearchLayer resultLayer = layer.createSearchLayer(result);
    layer.addLayer(resultLayer);
    resultLayer.setState(2);

    refreshLayerPanel();
  }

  private void refreshLayerPanel() {
    // Read before closeWizard so the overlay is rebuilt only when one was open.
    boolean reopen = overlayView != null;
    closeWizard();
    if (reopen) {
      overlayView = new ActionListActivity(this, address,
          !AndroidVersions.isIceCreamSandwichOrLater());
    }
  }

  private void fetchPlaceDetails() {
    if (searchId != null) {
      // Cleared first so withPlaceCallback does not act on a previous place while the new details
      // are loading.
      selectedPlace = null;
      PlaceLinkRequest request = new PlaceLinkRequest(new ProfileResponseCallback(this), searchId);
      AppSettings.getInstance().addRequest(request);
    }
  }

  @Override
  public void changePlace() {
    // The event proto is passed in with the options and logged only after the selection screen is
    // requested.
    ProtoBuf delayEvent = EventProtoUtil.createEvent(87, "d", "");
    LocationSelectionOptions options =
        new LocationSelectionOptions()
            .setPrompt(StringResources.getString(201))
            .setSourceOption(4)
            .setAllowSkip(true)
            .setMapEnabled(false)
            .setHelpText(StringResources.getString(201))
            .setCallback(this)
            .setSourceLabel(StringResources.getString(1317))
            .setFooterText(StringResources.getString(1586))
            .setMode((byte) 10)
            .setResponseProto(requestBuf)
            .setOptions(protoList)
            .setForceRefresh(true)
            .setRequestProto(delayEvent);
    host.showLocationSelection(options);
    EventProtoUtil.logEvent(delayEvent);
  }

  @Override
  public void showDone() {
    // The action overlay needs a loaded Place; without one nothing is shown.
    if (selectedPlace != null) {
      overlayView = new ActionListActivity(this, address,
          !AndroidVersions.isIceCreamSandwichOrLater());
      overlayView.show();
    }
  }

  @Override
  public void selectLocation() {
    ProtoBuf delayEvent = EventProtoUtil.createEvent(87, "sloc", "");
    LocationSelectionOptions options =
        new LocationSelectionOptions()
            .setPrompt(StringResources.getString(201))
            .setSourceOption(12)
            .setMapEnabled(false)
            .setAllowSkip(false)
            .setForceRefresh(true)
            .setCallback(listener)
            .setRequestProto(delayEvent);
    host.showLocationSelection(options);
  }

  // ********************* NAVIGATION *********************

  /**
   * Hides the overlay or the loading view if one is open, otherwise closes the wizard.
   */
  @Override
  public void reset() {
    // Order matters. An open overlay is closed first, then the loading view. Only when neither is
    // open is a state 18 (entered from another app) popped and the activity closed, and then the
    // wizard is closed.
    if (!hideOverlay()) {
      // Reached only when hideOverlay found no overlay, so one back press closes at most one layer
      // of UI.
      if (loadingView != null) {
        hideLoadingView();
      } else {
        // reset panel state
        if (host.getState().peek().getState() == 18) {
          host.getState().pop();
          host.getSettingsStore().closeActivity();
        }
        closeWizard();
      }
    }
  }

  @Override
  public boolean canGoBack() {
    // A state 18 on top blocks back navigation; reset handles that case by popping it and closing
    // the activity.
    return host.getState().peek().getState() != 18;
  }

  private void hideLoadingView() {
    if (loadingView != null) {
      loadingView.hide();
      loadingView = null;
    }
  }

  /**
   * Returns whether an overlay was open, which lets reset stop after hiding it.
   */
  private boolean hideOverlay() {
    if (overlayView != null) {
      overlayView.hide();
      overlayView = null;
      return true;
    } else {
      return false;
    }
  }

  @Override
  public int handleBackKey(TouchEvent event) {
    // Action 8 runs reset; any other action is consumed while the dialog exists and answered with
    // 4 when it does not.
    if (event.getAction() == 8) {
      reset();
      return HANDLED;
    } else {
      if (wizardDialog == null) {
        return 4;
      } else {
        return HANDLED;
      }
    }
  }

  @Override
  public int handleTouch(DialogResult result) {
    if (wizardDialog == null) {
      return 4;
    }
    return HANDLED;
  }

  @Override
  public int handleGesture(GeoPoint to) {
    // With native search enabled the gesture gets 4 instead of the base handling.
    return AppConfig.getInstance().isNativeSearchEnabled() ? 4 : super.handleGesture(to);
  }

  @Override
  public boolean shouldIntercept(boolean startUp) {
    // Intercepts only to redraw a dialog whose data changed; otherwise defers to the base class.
    if (needsRefresh) {
      updateDialog();
      return true;
    } else {
      return super.shouldIntercept(startUp);
    }
  }

  /**
   * Drops a deferred search so a later location cannot run it.
   */
  public void reloadResults() {
    if (pendingRequest != null) {
      cancelPending();
    }
  }

  // ********************* REQUESTS *********************

  @Override
  public void addItem(CategoryItem item) {
    // Items without a label are ignored; custom items (categoryId -1) log their label, listed ones
    // log their id, and both then search by label.
    if (item.label != null) {
      if (item.categoryId == -1) {
        UserEventReporter.logEventWithDetail(87, "u", item.label);
      } else {
        UserEventReporter.logEventWithDetail(87, "c", String.valueOf(item.categoryId));
      }
      showDialog(item.label);
    }
  }

  /**
   * Wraps sourceLabel in a single WizardOption under header key 4, titled with string 297 filled
   * with the label; resetStep calls it with "uid=" plus the terms source label.
   */
  private RequestBuilder buildSearchRequest(String label, String sourceLabel) {
    WizardOption option = new WizardOption(0, "", sourceLabel);
    ImmutableList options = ImmutableList.of(option);
    WizardRequest req = new WizardRequest(
        4, StringUtil.format(
            StringResources.getString(297), new String[] {label}), options);
    Map headers = new HashMap(1);
    headers.put(4, req);
    RequestBuilder builder = new RequestBuilder()
        .setRequestHeaders(headers)
        .setStateRequestKey("*")
        .setToken(StringResources.getString(1550))
        .setOffset(0)
        .setProductLevel("20")
        .setMaxCount(16)
        .setFlagI(true)
        .setVerbose(true);
    // The callback and location options are applied last so the sort order they may set is what
    // runRequest inspects.
    attachCallback(builder);
    applyLocationOptions(builder);
    return builder;
  }

  private RequestBuilder buildRequest(String query, String title,
      SearchSuggestion suggestion) {
    // label becomes the token and the suggestion becomes the response handler; both may be null.
    RequestBuilder builder = new RequestBuilder()
        .setOffset(0)
        .setUseSecureServer(true)
        .setStateRequestKey(query)
        .setRetryCount(4)
        .setReadOnly(true)
        .setMaxCount(16)
        .setProductLevel("19")
        .setEnabled(true)
        .setDirty(true)
        .setToken(title)
        .setResponseHandler(suggestion);
    attachCallback(builder);
    applyLocationOptions(builder);
    return builder;
  }

  /**
   * MY_LOCATION: with the provider enabled a last reading is enough; when disabled the best
   * reading must have a non-zero time under 15 minutes old, e.g. 10 minutes sorts around its point
   * while 20 minutes sets no sort order, which makes runRequest defer. USER_SELECTED sorts by
   * lastViewport; MAP_VIEW_PORT sets nothing here.
   */
  private void applyLocationOptions(RequestBuilder adapter) {
    if (locationMode == ViewportSource.MY_LOCATION) {
      boolean requestSortable = true;
      adapter.setVerbose(true)
          .setHost(locationName != null ? getLocationTitle() : null);
      LocationFix loc = null;
      if (locationManager.isEnabled()) {
        loc = locationManager.getLastFix();
        requestSortable = loc != null;
      } else {
        loc = locationManager.getBestFix();
        if (loc != null && loc.getTime() != 0 &&
            Config.getInstance().getClock().currentTimeMillis() - loc.getTime() < 15 * 60 * 1000) {
          requestSortable = true;
        } else {
          requestSortable = false;
        }
      }
      if (requestSortable) {
        GeoPoint userLoc = loc.getPoint();
        adapter.setSortOrder(mapController.getRequest().withCenter(userLoc));
      }
    } else if (locationMode == ViewportSource.USER_SELECTED) {
      adapter.setSortOrder(lastViewport);
    }
  }

  private void attachCallback(RequestBuilder builder) {
    builder.setCallback(new LayerChangeListener(LocationWizardPage.this));
  }

  /**
   * Searches for the given query.
   */
  public void showDialog(String query) {
      showDialog(query, null, null);
  }

  /**
   * Builds and runs a search for the query, logging the suggestion if one was used.
   */
  @Override
  public void showDialog(String query, String suggestionLabel, SearchSuggestion src) {
    // A suggestion source is logged by its query text before the request runs.
    RequestBuilder builder = buildRequest(query, suggestionLabel, src);
    if (src != null) {
      UserEventReporter.logEventWithDetail(87, "t",
          src.getQuery());
    }
    runRequest(builder);
  }

  @Override
  public void finishStep() {
    // Without terms nothing is opened.
    SpicyBowlSetting terms = SpicyTermsManager.getTermsOrNull();
    if (terms != null) {
      placesController.openUrl(terms.sourceLabel, null);
    }
  }

  @Override
  public void resetStep() {
    SpicyBowlSetting setting = SpicyTermsManager.getTermsOrNull();
    if (setting != null) {
      // Searches by the terms' name, scoped with the "uid=" source label.
      runRequest(buildSearchRequest(setting.gplusName, "uid=" + setting.sourceLabel));
    }
  }

  private void runRequest(RequestBuilder builder) {
    // Logs the age in milliseconds of the best reading, or "nlkl" when there is none, before
    // deciding how to run.
    LocationFix loc = locationManager.getBestFix();
    if (loc != null) {
      UserEventReporter.logMessage(
          "lkl", "" + (Config.getInstance().getClock().currentTimeMillis() - loc.getTime()));
    } else {
      UserEventReporter.logMessage(
          "nlkl", "");
    }

    // A sort order means a location is already attached to the request.
    boolean hasQueue = builder.build().sortOrder != null;
    // In location mode without a sort order the search is parked in pendingRequest behind a
    // loading step instead of being submitted.
    if (isLocationMode() && !hasQueue) {
      UserEventReporter.logEventWithDetail(87, "f", "w");
      // once we're done loading, query
      pendingRequest = builder.build();
      // show the loading dialog

      host.startStep(StringResources.getString(687),
          null, new BackState(16), 0, false);

      // The 5000 ms fallback task is scheduled only when some reading with a point exists; without
      // one the request waits for a location update or cancelPending.
      if (loc != null && loc.getPoint() != null) {
        // if we haven't gotten a location within 5 seconds, let's search
        // last location
        RequestTask task = new RequestTask(ExecutorProvider.getExecutor(),
            new DelayedLoadRunnable(LocationWizardPage.this, loc));
        task.setDelay(5000);
        task.start();
      }
    } else {
      if (!isLocationMode()) {
        UserEventReporter.logEventWithDetail(87, "f", "v");
      } else if (hasQueue) {
        UserEventReporter.logEventWithDetail(87, "f", "h");
      }

      // The back state is pushed before submitting, so returning to this page pops it in
      // onShowStep.
      host.getState().push(new BackState(16));
      placesController.submit(builder.build());
    }
  }

  private boolean isLocationMode() {
    // Location mode comes from state 1 or from an enabled tracker, so the same page can switch
    // mode without a new attach.
    return state == 1 || (mapState != null && mapState.isEnabled());
  }

  /**
   * Callback for when a search result is submitted.
   */
  public void showSearchAt(String query) {
    // leave the panel state
    host.getState().push(new BackState(16));
    closeWizard();
    ActionBarController.getInstance().setQuery(query);
  }


  // ********************* HIGHLIGHT LOCATION *********************

  void onLocationReady(GeoPoint location) {
    // Returns early when cancelPending, a new show or an earlier call already cleared the request.
    if (pendingRequest == null) {
      // either we're in a different search or user canceled it
      return;
    }
    // The parked request is rebuilt sorted around the new point with the host removed.
    RouteRequest vp = mapController.getRequest().withCenter(location);
    host.refreshIfVisible();

    RequestBuilder adapter = new RequestBuilder(pendingRequest)
        .setHost(null).setSortOrder(vp);
    // Cleared before submitting so any later call finds null and does nothing.
    pendingRequest = null;
    host.getState().push(new BackState(16));
    placesController.submit(adapter.build());
  }

  // ********************* ONETIME SNAPTOPLACE *********************

  private void decideLocationMode() {
    if (isLocationMode()) {
      useMyLocation();
    } else {
      useMapViewport();
    }
  }

  /**
   * Sends a request only when the provider is enabled and getFreshLocation reports a new point;
   * otherwise the old results stay and no request goes out.
   */
  final void useMyLocation() {
    this.locationMode = ViewportSource.MY_LOCATION;

    if (locationManager.isEnabled()) {
      GeoPoint myLoc = getFreshLocation();
      if (myLoc != null) {
        updateDialogSearchText();
        requestPlace(myLoc, null, null);
      }
    }
  }

  /**
   * Records the centre and viewport so needsLocationUpdate can later compare zoom and distance
   * against them.
   */
  private void useMapViewport() {
    this.locationMode = ViewportSource.MAP_VIEW_PORT;
    GeoPoint centerPoint = mapController.getCenter();
    if (centerPoint != null) {
      this.lastLatLng = centerPoint;
      this.lastViewport = mapController.getRequest();
      updateDialogSearchText();
      requestPlace(centerPoint, mapController.getRequest(), null);
    }
  }

  /**
   * When the search result carries payload strings they are shown directly as the list with only a
   * nearby grid request; otherwise a snap-to-place request runs with the query as title. A
   * viewport without a centre does nothing.
   */
  void selectPlace(String query, RouteRequest vp, SearchResult result) {
    this.locationMode = ViewportSource.USER_SELECTED;
    GeoPoint centerPoint = vp.getCenter();

    if (centerPoint != null) {
      this.lastLatLng = centerPoint;
      this.lastViewport = vp;

      if (result != null && result.getPayloadStrings() != null &&
          result.getPayloadStrings().length > 0) {
        this.pendingQuery = query;
        updateViewport(vp);
        applyNotAvailable(result);
        requestNearby(centerPoint, vp);
        updateDialogResults();
      } else {
        requestPlace(centerPoint, vp, query);
      }
    }
  }

  private void requestPlace(GeoPoint point, RouteRequest request, String query) {
    // The first request after each show logs "a", and later ones log "n". onShowStep resets
    // searchedOnce.
    String mode = searchedOnce ? "n" : "a";
    pendingQuery = query;
    searchedOnce = true;

    ProtoBuf event = EventProtoUtil.createEvent(87, "stp",
        UserEventReporter.joinFields(new String[] { "t=" + mode, "e=" + state }));
    // Coordinates are sent at one tenth of the E6 value, e.g. a latitude E6 of 37422000 is sent as
    // 3742200.
    SnapToPlaceRequestBuilder builder =
        new SnapToPlaceRequestBuilder()
            .setSelectedLat(point.getLatitudeE6() / 10)
            .setSelectedLng(point.getLongitudeE6() / 10)
            .setCallback(this)
            .setPurpose(0)
            .setShouldBePersonalized(AuthSession.getInstance().isSignedIn())
            .setShouldUseCache(true)
            .setUserEvent(event)
            .setResumeOnError(true);

    // Spans are set only for a viewport search; MY_LOCATION passes no request and sends a point
    // alone.
    if (request != null) {
      builder.setSpanLat(mapController.getLatitudeSpan(request));
      builder.setSpanLng(mapController.getLongitudeSpan(request));
    }

    // The map is moved first, then the grid and snap-to-place requests are queued, and the event
    // is logged last.
    updateViewport(request);
    requestNearby(point, request);
    AppSettings.getInstance().addRequest(builder.build());
    EventProtoUtil.logEvent(event);
  }

  /**
   * A viewport stops tracking and moves the map to its centre and zoom; null hands control back to
   * the tracker.
   */
  private void updateViewport(RouteRequest request) {
    if (request != null) {
      mapState.stopTracking();
      mapController.setCenterAndZoom(request.getCenter(), request.getZoom());
    } else {
      mapState.updateFromState(false, false, false);
    }
  }

  /**
   * Built once for all instances, so the personalization check only counts on the first call;
   * holds three or four options.
   */
  private static List getSortOptions() {
    if (sortOptions == null) {
      List options = new ArrayList(5);
      options.add(ShortcutGrid.sortOption(2, 10));
      options.add(ShortcutGrid.sortOption(7, 10));
      options.add(ShortcutGrid.sortOption(6, 10));
      if (AppConfig.getInstance().isPersonalizationEnabled()) {
        options.add(ShortcutGrid.sortOption(4, 20));
      }
      sortOptions = options;
    }
    return sortOptions;
  }

  private void requestNearby(GeoPoint centerPoint, RouteRequest request) {
    // Each grid request reuses the cached sort options around the given centre, with spans only
    // when a viewport is known.
    ShortcutGrid grid = new ShortcutGrid(getSortOptions(), centerPoint, this);

    if (request != null) {
      grid.setSpan(mapController.getLatitudeSpan(request),
          mapController.getLongitudeSpan(request));
    }

    AppSettings.getInstance().addRequest(grid);
  }

  public void loadFriendLocations() {
    // Friend cards are requested only once the terms manager exists, with this page as callback.
    if (SpicyTermsManager.isInstanceCreated()) {
      FriendListTask friendList =
          new FriendListTask(this, SpicyTermsManager.getInstance().getEventIds(), null, false);
      AppSettings.getInstance().addRequest(friendList);
    }
  }

  /**
   * Makes sure the location provider actually holds a current location. If successful, returns the
   * location, otherwise, returns null.
   *
   * @return The current location, or null if not currently present.
   */
  private GeoPoint getFreshLocation() {
    // Accepts the first reading outright; after that a reading counts only if it moved more than
    // 2500 and its time is over 5 minutes past the stored one. Example: 3000 away and 6 minutes
    // later → accepted and stored; 3000 away and 4 minutes later, or 1000 away at any time → null.
    LocationFix locationFix = locationManager.getLastFix();
    if (locationFix != null) {
      GeoPoint loc = locationFix.getPoint();
      if (loc != null) {
        long timestamp = locationFix.getTime();
        if (lastLatLng == null || lastLocationTime == -1) {
          lastLocationTime = timestamp;
          lastLatLng = loc;
          return loc;
        } else if (loc.distanceTo(lastLatLng) > 2500) {
          // Update if location has changed by more than 2500 meters
          if (timestamp - lastLocationTime > (5 * 60 * 1000)) {
            // ...and it hasn't updated recently by comparing timestamp (5 minutes).
            lastLatLng = loc;
            lastLocationTime = timestamp;
            return loc;
          }
        }
      }
    }
    return null;
  }

  /**
   * @return The formatted title of the location for which we have results.
   */
  private String getLocationTitle() {
    // Passes whether a search point exists so the factory can format the name accordingly.
    boolean hasLatLng = lastLatLng != null;
    return PlaceListFactory.formatNameLabel(locationName, hasLatLng);
  }

  private String getLocationLabel() {
    // Example: MY_LOCATION with address "Main St" gives string 976 filled with "Main St"; any
    // other mode or an empty address gives null.
    return locationMode != ViewportSource.MY_LOCATION || address == null || address.length() == 0
        ? null
        : StringUtil.format(StringResources.getString(976), new String[] {address});
  }

  /**
   * getMode - return the state of wizard
   */
  public int getMode() {
    return state;
  }

  public static void resetMap() {
    // Clears the cached categories shared with PlaceCategoriesWizard.
    PlaceCategoriesWizard.resetCategories();
  }

  @Override
  public void onResults(ProtoBuf request, List list, ProtoBuf stp, long error) {
    // An empty list only empties placeList; the title, address and searchId from the previous
    // answer remain.
    if (list.size() > 0) {
      this.requestBuf = request;
      this.protoList = list;
      // default to the first result
      ProtoBuf place = (ProtoBuf) list.get(0);

      // if user has selected an address
      String currentUID = null;
      if (Friend.isValidEntry(account)) {
        currentUID = account.getId();
      }
      if (currentUID != null) {
        // select the correct address
        for (int i = 0; i < list.size(); i++) {
          ProtoBuf curr = (ProtoBuf) list.get(i);
          if (currentUID.equals(ProtoBufUtil.getString(curr, 2))) {
            place = curr;
          }
        }
      }
      // Address comes from field 3 and the place id from field 10 of the chosen entry, while title
      // and list come from the stp proto.
      this.address = ProtoBufUtil.getRepeatedString(place, 3, 0);
      this.searchId = ProtoBufUtil.getString(place, 10);
      parseTitle(stp);
      placeList = parseResults(stp);

      // if we don't have a title yet, use name from query
      if (locationName == null) {
        // Falls back to field 4 of the request when neither pendingQuery nor the answer supplied a
        // title.
        locationName = ProtoBufUtil.getRepeatedString(request, 4, 0);
        cachedTitle = locationName;
      }
      fetchPlaceDetails();
    } else {
      placeList = new ArrayList(0);
    }
    // The answer comes on the dispatcher's thread; the dialog is updated on the UI thread.
    host.getUiHandler().postRunnable(new ResultsRunnable(this), true);
  }

  /**
   * Each repeated field 7 entry becomes a suggestion tagged with its index and the field 10 query
   * sequence; when there are none, the addable categories fill the list with index -1.
   */
  private ArrayList parseResults(ProtoBuf resp) {
    int idx = 0;
    int count = resp.getCount(7);
    String querySequence = resp.getString(10);
    ArrayList places = new ArrayList(count);
    while (idx < count) {
      ProtoBuf directionStep = resp.getProtoBuf(7, idx);
      SearchSuggestion suggestion = SearchSuggestion.fromProto(directionStep,
          new SuggestionOwner(idx, "pl", querySequence));
      places.add(suggestion);
      idx++;
    }

    if (places.size() == 0) {
      List userItems = host.getPanels().getFriendList().getAddableCategories();
      for (Iterator i = userItems.iterator(); i.hasNext(); ) {
        CategoryItem item = (CategoryItem) i.next();
        SearchSuggestion suggestion =
            new SearchSuggestion(item.label, new SuggestionOwner(-1, "pl", querySequence));
        places.add(suggestion);
      }
    }
    return places;
  }

  private void parseTitle(ProtoBuf resp) {
    // A user-given query name wins over the server title in field 9; field 11 becomes the shared
    // status text.
    if (pendingQuery != null) {
      locationName = pendingQuery;
    } else {
      locationName = ProtoBufUtil.getString(resp, 9);
    }
    statusText = resp.getString(11);
    cachedTitle = locationName;
  }

  /**
   * Each payload string becomes a suggestion whose text and value are the same string, indexed by
   * position, under a fixed status text.
   */
  private void applyNotAvailable(SearchResult res) {
    if (pendingQuery != null) {
      locationName = pendingQuery;
    }
    statusText = "Not available yet";
    cachedTitle = locationName;
    String[] refs = res.getPayloadStrings();
    placeList = new ArrayList(refs.length);
    for (int i = 0; i < refs.length; i++) {
      String ref = refs[i];
      SuggestionOwner owner = new SuggestionOwner(i, "pl", null);
      SearchSuggestion suggestion = new SearchSuggestion(ref, ref, 1, owner);
      placeList.add(suggestion);
    }
  }

  public static String getCachedTitle() {
    return cachedTitle;
  }

  public static String getStatusText() {
    return statusText;
  }

  @Override
  public void onEmpty(long requestType) {
    // no results: clear the title and the list
    locationName = null;
    placeList = new ArrayList(0);
    // Makes the next shouldIntercept redraw the dialog with the emptied list.
    needsRefresh = true;
  }

  @Override
  public boolean onItemLongPressed(ViewItem item) {
    return false;
  }

  @Override
  public boolean onItemSelected(ViewItem item) {
    // Routes the item's two values into handle, e.g. a first value of 1806 opens the category
    // screen.
    ValueItem searchSuggestion = ((ValueItem) item);
    return handle(searchSuggestion.getFirstValue(), searchSuggestion.getSecondValue(),
        searchSuggestion.getExtra());
  }

  @Override
  public void onLocationChanged(GeoPoint loc, LocationProvider mgr) {
    // Updates matter only when searching from the device location.
    if (locationMode != ViewportSource.MY_LOCATION) {
      return;
    }
    synchronized (lock) {
      if (listenerRegistered) {
        return;
      }
      listenerRegistered = true;
    }
    // Posted to the UI handler so the completion work runs on the UI thread.
    host.getUiHandler().postRunnable(new CompletionRunnable(LocationWizardPage.this), true);
  }

  @Override
  public void onSourceEvent(int status, LocationProvider mgr) {
    // Any source event, whatever its status, drops the deferred search.
    cancelPending();
  }

  private void cancelPending() {
    // Closes an open error panel and clears pendingRequest so onLocationReady returns early.
    if (host.getPanels().hasErrorPanelOpen()) {
      host.getPanels().getErrorPanel()
          .closeWizard();
    }
    pendingRequest = null;
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public void onNoResult() {
  }

  /**
   * A snap-to-place answer: name, address and place id are read from fields 4, 3 and 10 of the
   * response.
   */
  @Override
  public void onResult(Waypoint location, Long queryTimestamp, ProtoBuf response,
      SearchResult searchResults) {
    needsRefresh = true;
    host.refreshIfVisible();
    this.locationName = ProtoBufUtil.getRepeatedString(response, 4, 0);
    this.address = ProtoBufUtil.getRepeatedString(response, 3, 0);
    this.searchId = ProtoBufUtil.getString(response, 10);

    // An open overlay is rebuilt through showDone so it reflects the new address.
    if (overlayView != null) {
      overlayView.hide();
      overlayView = null;
      showDone();
    }

    fetchPlaceDetails();
  }

  @Override
  public void onComplete() {
    needsRefresh = true;
    updateDialogData();
  }

  @Override
  public void onFriendsUnavailable() {
    // An empty list lets the dialog show no cards instead of waiting.
    setFriendResults(new ArrayList(0));
  }

  @Override
  public void onFriendsLoaded(List friends) {
    // Specs whose card comes back null are skipped; the kept types are logged comma-separated,
    // e.g. "t=2,5", and nothing is logged when no card was made.
    StringBuilder builder = new StringBuilder("t=");
    List results = new ArrayList(friends.size());
    boolean hasFriends = false;
    for (Iterator i = friends.iterator(); i.hasNext(); ) {
      ProtoBuf friendSpec = (ProtoBuf) i.next();
      ProtoItem spec = new ProtoItem(friendSpec, this);
      BaseCard card = spec.createCard();
      if (card != null) {
        results.add(card);
        if (hasFriends) {
          builder.append(',');
        }
        hasFriends = true;
        builder.append(spec.getType());
      }
    }
    setFriendResults(results);
    if (hasFriends) {
      UserEventReporter.logEventWithDetail(111, "pi", builder.toString());
    }
  }

  private void setFriendResults(List results) {
    this.friendResults = results;
    // Posted to the UI handler because the friend callbacks may not run on the UI thread.
    host.getUiHandler().postRunnable(new ResultsRunnable(this), true);
  }

  /** Shows the places and the cards in the dialog. Runs on the UI thread. */
  final void showResults() {
    // Refreshes the title and suggestions first, then the cards and terms.
    updateDialogResults();
    if (wizardDialog != null) {
      wizardDialog.setResults(friendResults, SpicyTermsManager.getTermsOrNull());
    }
  }

  @Override
  public void showOptions(ProtoItem spec) {
    List ids = spec.getEntries();
    // A null description searches with an empty query.
    String query = spec.getDescription() == null ? "" : spec.getDescription();
    // no ids, let's search by friend name
    if (ids == null || ids.size() == 0) {
      showDialog(query, spec.getTitle(), null);
    } else {
      RequestBuilder builder = buildRequest(query, spec.getTitle(), null);
      // Friend searches with place ids use search type 11. Action 5 takes precedence over action
      // 4, which replaces version "19" with "27".
      builder.setPageSize(11);
      if (spec.isType(5)) {
        builder.setFlagE(true);
      } else if (spec.isType(4)) {
        // override existing request
        builder.setProductLevel("27");
        UserEventReporter.logEventWithDetail(88, "s",
            UserEventReporter.joinFields(new String[] { "t=l", "ub=f" }));
      }

      // The id list is shown as a search layer in state 3 on the attached layer.
      SearchLayer fp = placesController.showList(ids, builder.build());
      layer.addLayer(fp);
      fp.setState(3);
      // Pushed before closeWizard; onShowStep pops it on return.
      host.getState().push(new BackState(16));
      closeWizard();
    }
  }

  @Override
  public void onChanged() {
  }

  @Override
  public void onSignedIn() {
    // Refreshes the dialog's place status and promo, then re-chooses the location source, which
    // may send a new snap-to-place request.
    SpicyBowlSetting setting = SpicyTermsManager.getTermsOrNull();
    if (wizardDialog != null) {
      wizardDialog.setPlaceStatus(setting);
      wizardDialog.setPromo(setting);
    }
    decideLocationMode();
  }

  @Override
  public void onSignedOut() {
  }

  @Override
  public void onReady() {
  }

  @Override
  public void onFailed() {
  }

  public void onLayerEvent(Layer l) {
    // Any layer event except type 5 closes the wizard.
    if (l.getLayerType() != 5) {
      closeWizard();
    }
  }
}

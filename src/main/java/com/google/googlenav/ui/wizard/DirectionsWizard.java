package com.google.googlenav.ui.wizard;

import com.google.googlenav.AppConfig;
import com.google.googlenav.StepParams;
import com.google.googlenav.Feature;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.PreferenceStore;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.NavigationDrawer;
import com.google.googlenav.ui.ProtoViewHelper;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.CategoryPanel;
import com.google.googlenav.ui.view.android.RouteDetailView;
import com.google.googlenav.ui.view.android.SearchDialog;
import analytics.AnalyticsTracker;
import settings.AppSettings;
import directions.DirectionsRoute;
import directions.Waypoint;
import directions.LocationMemory;
import directions.PublicTransitRoute;
import directions.WalkingRoute;
import directions.SimpleRouteData;
import directions.DrivingRoute;
import directions.BicyclingRoute;
import input.DialogResult;
import input.TouchEvent;
import app.layer.DirectionsLayer;
import location2.LocationFix;
import location2.LocationProvider;
import log.EventProtoUtil;
import log.UserEventReporter;

/**
 * Wizard controlling the Direction creation process.
 */
public class DirectionsWizard extends BaseWizard
    implements WizardDataSource {

  /** Currently used mode. */
  protected int travelMode = 0;

  /** Summary route of current state. */
  protected SimpleRouteData route;

  /** Current panel being viewed. */
  protected int state = INITIAL_STATE;

  /**
   * INITIAL_STATE means no panel is open: isSubMode reports true, and setState to it hands control
   * back to the host.
   */
  private static final int INITIAL_STATE = -1;

  private static final int STATE_MAIN = 0;
  private static final int STATE_START = 1;
  private static final int STATE_END = 2;
  private static final int STATE_OPTIONS = 3;
  private static final int STATE_REQUESTED = 4;

  /** Previously viewed panel. */
  protected int previousState = INITIAL_STATE;

  /** The set of available modes. */
  public static int[] availableModes;

  /** Current view of the panel. */
  private CategoryPanel view;

  /** Whether ads are disabled for the next request. */
  private boolean adsDisabled = false;

  /** Provides the user location. */
  private final LocationProvider locationState;

  /** Handles application control requests. */
  protected StepParams mapController;

  /** Whether the start point (rather than the end point) is being selected. */
  private boolean startFlow = false;

  /** Memory of chosen locations. */
  private final LocationMemory locationMemory;

  /** Whether an end point was set when the wizard was last shown. */
  private boolean hasEndpoint;

  /**
   * Constructor.
   *
   * @param host allows dialogs to be added or menu shown
   * @param locationState location state object
   * @param mapController handles application control requests
   */
  public DirectionsWizard(WizardManager host,
      LocationProvider locationState, StepParams mapController) {
    super(host);
    this.locationState = locationState;
    this.mapController = mapController;

    locationMemory = LocationMemory.getInstance("locationMemory");

    // Leaves route non-null, both states at INITIAL_STATE, availableModes built from the current
    // config and travelMode loaded, before any other method runs.
    initRoute();
  }

  /**
   * Show a panel on request.
   *
   * @param request form indicating all user selections
   * @param startPanel true if the dialog should focus on the start field,
   *        otherwise the end field is focused
   */
  public void showRequest(DirectionsRoute request, boolean startPanel) {
    // Must run first: it ends in setRoute and show, which create the SearchDialog that
    // getDirectionsView casts before focusing and clearing.
    showRequest(request);
    if (startPanel) {
      showStartPanel();
      getDirectionsView().clearField(0);
    } else {
      showEndPanel();
      getDirectionsView().clearField(1);
    }
  }

  /**
   * Show a panel on request.
   *
   * @param request form indicating all user selections
   */
  public void showRequest(DirectionsRoute request) {
    int mode = modeOf(request);
    setRouteMode(request.getRequest(), mode);
  }

  /**
   * Inverse of the mapping in buildRequest (1 PublicTransitRoute, 2 WalkingRoute, 3 BicyclingRoute, other 0),
   * so a request rebuilt from its own mode gets the same class.
   */
  protected int modeOf(DirectionsRoute request) {
    if (request instanceof PublicTransitRoute) {
      return 1;
    }
    else if (request instanceof WalkingRoute) {
      return 2;
    }
    else if (request instanceof BicyclingRoute) {
      return 3;
    }
    else {
      return 0;
    }
  }

  /**
   * Process a DirectionsRoute request and request the directions.
   *
   * @param request form indicating all user selections
   */
  public void submitRequest(DirectionsRoute request) {
    showRequest(request);
    // Requests submitted from outside always carry ads; only the in-panel directions command (214)
    // turns them off.
    adsDisabled = false;
    requestDirections();
  }

  /**
   * Sets up the wizard.
   *
   * @param route the route to set up
   */
  public void setRoute(SimpleRouteData route) {
    this.route = route;

    // Overwrites travelMode with the stored preference, which is why setRouteMode saves the mode before
    // calling here.
    travelMode = loadSavedMode();

    fillStartFromLocation();

    show();
  }

  /**
   * Sets up the wizard and saves the mode.
   *
   * @param route   the route to set up
   * @param mode    the initial mode to use
   */
  public void setRouteMode(SimpleRouteData route, int mode) {
    // A sent request leaves STATE_REQUESTED; resetting it lets onShowStep build the dialog directly
    // instead of going through setState, which would overwrite previousState.
    if (state == STATE_REQUESTED) {
      state = STATE_MAIN;
    }
    travelMode = mode;
    saveMode(mode);
    setRoute(route);
  }

  /**
   * Do appropriate action for a saved or restored route.
   *
   * @param route saved route information.
   */
  public void restoreRoute(SimpleRouteData route) {
    initRoute();
    this.route = route;
    fillStartFromLocation();

    // Readiness is taken before fillEndFromRoute, so only a route that was already complete is
    // requested automatically; an end filled from the current feature just reopens the panel.
    boolean ready = hasBothEndpoints();
    fillEndFromRoute();
    DirectionsLayer layer = ((UiHost) host.getMapController()).getLayerManager()
        .getDirectionsLayer();
    if (ready &&
        layer != null && layer.isVisible() &&
        AppConfig.getInstance().isMapDirectionsEnabled()) {
      // The mode comes from preferences, not from the restored route.
      travelMode = loadSavedMode();
      adsDisabled = false;
      requestDirections();
    } else {
      show();
    }
  }

  /**
   * Load route from serialized data.
   *
   * @param data - serialized routes
   */
  public void loadRoute(ProtoBuf data) {
    SimpleRouteData route = new SimpleRouteData();
    route.setProto(data);

    // A place (type 0) that is a start candidate becomes the start and is shown in mode 1 instead
    // of restoring the stored route.
    Feature place = mapController.getCurrentFeature();
    if (place != null &&
        place.getType() == 0) {
      Place currentPlace = (Place) place;
      if (currentPlace.isStartCandidate()) {
        route.setStart(Waypoint.fromPlace(currentPlace));
        setRouteMode(route, 1);
        return;
      }
    }

    restoreRoute(route);
  }

  /**
   * Focuses the start or end field depending on the request.
   *
   * @param panel request deciding which field to focus
   */
  public void updateSelection(DirectionsRoute panel) {
    // Type 3 focuses whichever endpoint the request marks as selected, or nothing if neither is.
    // Any other type focuses the end field while there is no destination, else the start field.
    switch (panel.getSelectionType()) {
    case 3:
      if (panel.isStartSelected()) {
        showStartPanel();
      } else if (panel.isEndSelected()) {
        showEndPanel();
      }
      break;
    default:
      if (panel.getEnd() == null) {
        showEndPanel();
      } else {
        showStartPanel();
      }
      break;
    }
  }

  /**
   * Valid only while currentDialog is a SearchDialog made by showDialog; otherwise the cast
   * throws.
   */
  private SearchDialog getDirectionsView() {
    return (SearchDialog) currentDialog;
  }

  private void showDialog(int focusedField) {
    // A new dialog is built only when none exists or it shows a different CategoryPanel; the old
    // one is dismissed first so only one is open. Otherwise the same dialog is refreshed.
    if (currentDialog == null ||
        getDirectionsView().getSearchState() != view) {
      if (currentDialog != null) {
        currentDialog.dismiss();
      }
      currentDialog = new SearchDialog(this, view);

      currentDialog.show();
    } else {
      getDirectionsView().requestRefresh();
    }
    getDirectionsView().focusField(focusedField);
  }

  @Override
  protected void onShowStep() {
    mode = 3;
    hasEndpoint = hasEnd();
    // Stays -1 when the previous state was the main panel, a request or the initial state.
    int selection = -1;
    // Focus the field matching the panel shown before
    switch (previousState) {
      case STATE_START:
        selection = 0;
        break;
      case STATE_END:
        selection = 1;
        break;
      case STATE_OPTIONS:
        selection = 2;
        break;
    }
    // Only the main and options panels are dialogs here. From any other state this goes through
    // setState(STATE_MAIN), which shows the wizard again.
    if (state == STATE_MAIN || state == STATE_OPTIONS) {
      createView();
      showDialog(selection);
    } else {
      setState(STATE_MAIN);
    }
    if (state == STATE_MAIN) {
      AppSettings.getInstance().markUsed("route");
    }
    logEvent("a");
  }

  @Override
  protected void onDismiss() {
    super.onDismiss();
    saveCurrentMode();
  }

  @Override
  public boolean isSubMode() {
    return state == INITIAL_STATE || super.isSubMode();
  }

  /**
   * Shows the route detail view kept in the back state, if any.
   *
   * @param action back state to look at
   * @return true if a view was shown
   */
  private boolean showNavigationPrompt(final BackState action) {
    if (action.getState() == 29 && action.getContext() instanceof RouteDetailView) {
      ((RouteDetailView) action.getContext()).show();
      return true;
    }
    return false;
  }

  /**
   * Handle Back Button and Back Menu.
   */
  @Override
  public void reset() {
    // From the main panel Back leaves the wizard. From a sub-panel it returns to the main panel.
    // From any other state it reports the result to the host.
    switch (state) {
    case STATE_MAIN:
      logEvent("b");
      rememberLocations();
      mode = 2;
      setState(INITIAL_STATE);
      // The top back state is popped only if the directions layer or a route detail view took it
      // over.
      if (host.getState().hasActions()) {
        final BackState action = host.getState().peek();
        if (DirectionsLayer.applyWizardAction(host.getMapController(), action) || showNavigationPrompt(action)) {
          host.getState().pop();
        }
      }
      break;

    case STATE_START:
    case STATE_END:
    case STATE_OPTIONS:
      setState(STATE_MAIN);
      mode = 3;
      break;
    default:
      mode = 2;
      setState(INITIAL_STATE);
    }
  }

  /**
   * Handle Menu commands for this wizard.
   * @param command to be taken
   * @return next mode
   */
  @Override
  public int handleBackKey(final TouchEvent command) {
    final int result;
    switch (command.getAction()) {
    case 8:
      logEvent("b");
      reset();
      result = mode;
      break;
    default:
      result = mode;
      break;
    }
    return result;
  }

  /**
   * Handles dialog's result.
   * @param result entered by User
   * @return next mode
   */
  @Override
  public int handleTouch(final DialogResult result) {
    return mode;
  }

  /**
   * Process an input command from the panel.
   * @param command that initiated process
   * @param tabId originator of command
   * @param ref extra data
   * @return whether the command was handled
   */
  @Override
  public boolean handle(int command, int tabId, Object ref) {
    final boolean result;

    // Route and mode are read back from the view before every command, so choices made in the
    // panel are kept. view must already exist.
    route = view.category;
    travelMode = view.sortOrder;

    switch (command) {
    case 212:
      setState(STATE_START);
      result = true;
      break;
    case 213:
      setState(STATE_END);
      result = true;
      break;
    case 228:
      swapLocations();
      result = true;
      break;
    case 214:
      if (AppConfig.isAnalyticsEnabled()) {
        AnalyticsTracker.trackButton("Directions");
      }
      // Ads are off only for requests sent from this button; submitRequest and restoreRoute turn
      // them back on.
      adsDisabled = true;
      host.getState().popUntil(29);
      host.getState().push(new BackState(1, null));
      requestDirections();
      result = true;
      break;
    case 236:
      if (AppConfig.isAnalyticsEnabled()) {
        AnalyticsTracker.trackButton("Navigation");
      }
      requestNavigation();
      result = true;
      break;
    case 222:
      setState(STATE_OPTIONS);
      result = true;
      break;
    case 223:
      setState(STATE_MAIN);
      result = true;
      break;
    // Handled like any unknown command: not consumed.
    case 2902:
      result = false;
      break;
    default:
      result = false;
    }
    return result;
  }

  /**
   * Return request based on current state.
   * @return route information from current state
   */
  public DirectionsRoute buildRequest() {
    // Precondition: both endpoints set, otherwise IllegalStateException.
    if (!hasBothEndpoints()) {
      throw new IllegalStateException("DirectionsWizard.getRequest() called too early!");
    }

    final DirectionsRoute result;

    // Any mode other than 1, 2 or 3 falls back to DrivingRoute.
    if (travelMode == 1) {
      result = new PublicTransitRoute(route, uiManager.getIconCache());
    } else if (travelMode == 2) {
      result = new WalkingRoute(route);
    } else if (travelMode == 3) {
      result = new BicyclingRoute(route);
    } else {
      result = new DrivingRoute(route);
    }

    result.setAdsEnabled(!adsDisabled);
    result.clearResults();

    // Uses view, so createView must have run before this.
    ProtoViewHelper.saveSelections(result, view);
    return result;
  }

  /** Return true if both endpoints have been chosen. */
  public boolean hasBothEndpoints() {
    return hasStart() && hasEnd();
  }

  /** Adds the chosen endpoints to the location memory. */
  public void rememberLocations() {
    // Null endpoints and endpoints that are not rememberable are skipped.
    if (getStart() != null && getStart().isRememberable()) {
      locationMemory.add(getStart());
    }
    if (getEnd() != null && getEnd().isRememberable()) {
      locationMemory.add(getEnd());
    }
  }

  /** Create view for panel. */
  private void createView() {
    // Layout 1 for the options panel, 0 for all others.
    view = new CategoryPanel(
        state == STATE_OPTIONS ? 1 : 0,
        StringResources.getString(246),
        route, travelMode);
  }

  private void showStartPanel() {
    getDirectionsView().focusField(0);
  }

  private void showEndPanel() {
    getDirectionsView().focusField(1);
  }

  // === Private Helpers =====================================================

  protected void initRoute() {
    route = new SimpleRouteData();
    state = INITIAL_STATE;
    previousState = INITIAL_STATE;
    initModes();
    resetMode();
  }

  /**
   * Switches to the given panel.
   *
   * @param newState panel to show
   */
  protected void setState(int newState) {
    // previousState is kept so onShowStep can focus the field of the panel just left.
    previousState = state;
    state = newState;

    ProtoBuf route;

    switch (state) {

    case INITIAL_STATE:
      host.showRouteFromPanel(mode, (TouchEvent) null);
      break;

    case STATE_MAIN:
      show();
      mode = 3;
      break;

    case STATE_START:
      // startFlow is set before the selection starts, so onResult knows which endpoint to fill.
      startFlow = true;
      route = createLogProto("s");
      EventProtoUtil.logEvent(route);
      closeWizard();
      startRouting(route);
      break;

    case STATE_END:
      startFlow = false;
      route = createLogProto("e");
      EventProtoUtil.logEvent(route);
      closeWizard();
      startRouting(route);
      break;

    case STATE_OPTIONS:
      logEvent("m");
      show();
      mode = 3;
      break;

    default:
      break;
    }
  }

  /**
   * Starts the selection of the start or end point.
   *
   * @param route    the log proto of the selection
   */
  public void startRouting(ProtoBuf route) {
    // Depends on state, so setState has to assign it before calling here.
    boolean isFrom = state == STATE_START;
    final String title = isFrom?
        StringResources.getString(198)
        : StringResources.getString(196);
    int flags = LocationWizard.getAllFlags();
    // Drop option 4 if the other endpoint is already the current location
    if ((isFrom && getEnd() != null && getEnd().isCurrentLocation()) ||
        (!isFrom && getStart() != null && getStart().isCurrentLocation())) {
      // XOR flips bit 4. It removes option 4 only if getAllFlags set it, and keeps both endpoints
      // from both being the current location.
      flags ^= 4;
    }
    // Bit 8 is flipped on every call, whichever endpoint is being chosen.
    flags ^= 8;

    final String HELP_TEXT = StringResources.getString(isFrom ? 1530 : 1529);
    final String FOOT_TEXT = isFrom ? StringResources.getString(1439) : StringResources.getString(275);
    final byte mode = (byte) (isFrom ? 4 : 5);

    final LocationSelectionOptions destination = new LocationSelectionOptions()
                       .setPrompt(title)
                       .setSourceOption(flags)
                       .setCancellable(false)
                       .setCallback(this)
                       .setOffset(1)
                       .setHelpText(HELP_TEXT)
                       .setFooterText(FOOT_TEXT)
                       .setMode(mode)
                       .setAllowSkip(true)
                       .setShowHeader(false)
                       .setRequestProto(route);
    host.showLocationSelection(destination);
  }

  /** Check if endpoints are valid.  Returns true if all is ok and false
   * if screen has been switched to deal with missing endpoint.
   */
  private boolean validateEndpoints() {
    // Start is checked first, so with both missing the user is prompted for the start. Locations
    // are remembered only when both are set.
    boolean result = false;

    if (!hasStart()) {
      showStartPanel();
      mapController.showMessage(StringResources.getString(987));
    } else if (!hasEnd()) {
      showEndPanel();
      mapController.showMessage(StringResources.getString(986));
    }
    else {
      rememberLocations();
      result = true;
    }

    return result;
  }

  /** Send routing request to server.
   */
  protected void requestDirections() {
    if (validateEndpoints()) {
      NavigationDrawer menu = ((UiHost) host.getMapController()).getNavigationDrawer();
      if (menu.isOpen()) {
        menu.close();
      }
      if (AppConfig.getInstance().isMapDirectionsEnabled()) {
        if (isShowing()) {
          closeWizard();
        }
      }

      // getEnd is non-null here because validateEndpoints passed.
      logRoute("d", getEnd().getId(), getAdFlag());
      host.finishCurrentRoute();
      // setRouteMode moves this back to STATE_MAIN.
      state = STATE_REQUESTED;
    }

    // Set even when validation failed and a field was focused instead.
    mode = 3;
  }

  /** Send navigation request to server.
   */
  protected void requestNavigation() {
    if (validateEndpoints()) {
      logRoute("n",
               getEnd().getId(), getAdFlag());
      mapController.startNavigation(getEnd(), travelMode, ProtoViewHelper.toProtoBufs(view),
          "w");
    }
    mode = 3;
  }

  /**
   * Get the status of the ad flag of the end point.
   * Null if the end point has no place.
   */
  protected Boolean getAdFlag() {
    // Needs a non-null end, so callers run it only after validation.
    final Place place = getEnd().getPlace();
    return (place == null)?
      (Boolean) null :
      new Boolean(place.isAd());
  }

  /**
   * Method to log events in which the extra data is not known.
   * @param action - The action being taken
   */
  protected void logEvent(String action ) {
    UserEventReporter.logEventWithDetail(4, "q", action);
  }

  /**
   * Logs a route request with the end point and ad flag.
   */
  protected void logRoute(String action, String end, Boolean adFlag) {
    // Absent parts are passed as null, e.g. "d", end "x1", ad true gives fields "d", "u=x1",
    // "is_ad=true"; with end null the second field is null.
    final String extraData = UserEventReporter.joinFields(
                                       new String[] {
                                         action,
                                       end == null?
                                              null : "u="+end,
                                         adFlag != null? "is_ad="+adFlag.toString():
                                           null});

    UserEventReporter.logEventWithDetail(4, "q", extraData);
  }

  protected ProtoBuf createLogProto(String event) {
    return EventProtoUtil.createEvent(4, "q", event);
  }

  /** Fills the list of enabled modes. */
  private static void initModes() {
    // Two passes over the same flags: count, then fill, so the array fits exactly. Order is
    // driving 0, walking 1, bicycling 2, transit 3. With nothing enabled the array is empty.
    int numModes = 0;
    if (AppConfig.isDrivingEnabled()) ++numModes;
    if (AppConfig.isWalkingEnabled()) ++numModes;
    if (AppConfig.isBicyclingEnabled()) ++numModes;
    if (AppConfig.isTransitEnabled()) ++numModes;
    availableModes = new int[numModes];

    int currentModeIndex = 0;
    if (AppConfig.isDrivingEnabled()) availableModes[currentModeIndex++] = 0;
    if (AppConfig.isWalkingEnabled()) availableModes[currentModeIndex++] = 1;
    if (AppConfig.isBicyclingEnabled()) availableModes[currentModeIndex++] = 2;
    if (AppConfig.isTransitEnabled()) {
      availableModes[currentModeIndex++] = 3;
    }
  }

  /** True if start endpoint has been determined. */
  protected boolean hasStart() {
    return getStart() != null;
  }

  /** Start point of the route. */
  protected Waypoint getStart() {
    return route.getStart();
  }

  /** True if end endpoint has been determined. */
  protected boolean hasEnd() {
    return getEnd() != null;
  }

  /** End point of the route. */
  protected Waypoint getEnd() {
    return route.getEnd();
  }

  /**
   * Set start field to the user location if no start point is set and the
   * end point is not the current location.
   */
  private void fillStartFromLocation() {
    // The start is filled only when location is enabled, no start is set, and the
    // end is not already the current location.
    if (locationState.isEnabled() &&
        !hasStart() &&
        (!hasEnd() ||
          !getEnd().isCurrentLocation())) {

      final LocationFix gpsFix = locationState.getLastFix();
      final Waypoint location;
      // Exact coordinates need both a GPS fix and a non-null last fix; otherwise the start is a
      // current-location point.
      if (locationState.hasFix() && gpsFix != null) {
        location = Waypoint.fromCoordinates(gpsFix.getLatitude(), gpsFix.getLongitude());
      } else {
        location = Waypoint.currentLocation();
      }
      route.setStart(location);
    }
  }

  /** Set endpoint to current place if available
      and no end point.  */
  private void fillEndFromRoute() {
    if (!hasEnd()) {
      Feature place = mapController.getCurrentFeature();
      if (place != null &&
          place.getType() == 0) {
        route.setEnd(Waypoint.fromPlace((Place) place));
      }
    }
  }

  /**
   * Switch start and end locations.
   */
  protected void swapLocations() {
    final Waypoint buffer = route.getStart();
    route.setStart(route.getEnd());
    route.setEnd(buffer);
    showDialog(-1);
  }

  /** Get the default mode.
   *
   * @return mode 1 on restricted configurations, else the first available mode
   */
  private static int getDefaultTravelMode() {
    // Built on demand because loadSavedMode is static and can run before any wizard is
    // constructed.
    if (availableModes == null) {
      initModes();
    }
    // Restricted configurations always get 1; otherwise at least one mode must be enabled, or
    // availableModes[0] throws.
    return Config.isRestricted()?
      1 :
      availableModes[0];
  }

  /** Sets up the recalled mode. */
  public void resetMode() {
    travelMode = loadSavedMode();
  }

  /**
   * Loads and returns the saved mode. If no mode is saved, it returns the default mode.
   * @return saved mode
   */
  public static int loadSavedMode() {
    int mode = getDefaultTravelMode();
    PreferenceStore prefs = Config.getInstance().getPreferenceStore();
    byte[] bytes = prefs.readPreference("DIRECTIONS_MODE");
    // The stored value must be exactly one byte; anything else is erased and the default is used.
    if (bytes == null || bytes.length != 1) {
      prefs.writePreference("DIRECTIONS_MODE", null);
    } else {
      // The byte is read back signed, so only modes from -128 to 127 survive the trip through
      // saveMode; 0 to 3 do.
      mode = bytes[0];
    }
    return mode;
  }

  /** Saves the current mode. */
  private void saveCurrentMode() {
    saveMode(travelMode);
  }

  /**
   * Saves a mode to persistent preferences.
   * @param mode to be saved
   */
  public static void saveMode(int mode) {
    PreferenceStore prefs = Config.getInstance().getPreferenceStore();
    byte[] bytes = new byte[1];
    // Keeps only the low 8 bits of the mode.
    bytes[0] = (byte) mode;
    prefs.writePreference("DIRECTIONS_MODE", bytes);
  }

  /**
   * Sets the route start or end point chosen by the user.
   */
  @Override
  public void onResult(final Waypoint point, final Long labelId,
                       final ProtoBuf detail, final com.google.googlenav.SearchResult auxiliaryData) {
    String uid = null;
    if (detail != null) {
      // Field 11 of the detail proto is logged as "u=<id>"; with no detail or no id, uid stays
      // null.
      final String userId = ProtoBufUtil.getString(detail, 11);
      if (userId != null) {
        uid = "u=" + userId;
      }
    }
    if (startFlow) {
      route.setStart(point);
      logEvent(UserEventReporter.joinFields(new String[] { "ss", uid }));
      if (isShowing()) {
        createView();
        showDialog(0);
      }
    } else {
      route.setEnd(point);
      logEvent(UserEventReporter.joinFields(new String[] { "es", uid }));
      if (isShowing()) {
        createView();
        showDialog(1);
      }
    }
    // Called whether or not the wizard was showing.
    show();
  }

  @Override
  public boolean isReady() {
    return false;
  }

  @Override
  public void onNoResult() {
    // Back on the picker: the form, closed while the picker shows (setState), shows again.
    show();
  }
}

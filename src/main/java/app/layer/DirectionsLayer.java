/*
 * Shows one directions route on the map and answers the user's actions on it. The route is held as
 * the layer's container and may be a driving, walking, bicycling or transit route. getRecords
 * turns the route into line records, and applyRoute frames it in the viewport, either around one
 * step or around the whole route, then caches it, stores its caption and rebuilds the action bar.
 * Touch handling lets the user drag the first or last step; releasing it creates a route of the
 * same class through createRoute and replaceRoute, and flags the static needsReset so that the
 * next applyRoute starts in state 0. handleAction, handleMenuAction and handleBack map numeric ids
 * and back-stack states onto route changes, navigation starts, popups, dialogs and logging. Every
 * instance shares the static routeCache and needsReset, and most methods read getMapState(), so
 * they assume a DirectionsRoute container.
 */
package app.layer;

import android.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import analytics.AnalyticsTracker;
import app.cache.BuildingManager;
import app.layer.menu.DefaultMenuHelper;
import app.layer.menu.MenuHelper;
import app.streetview.StreetViewLog;
import app.streetview.StreetViewSpot;
import com.google.googlenav.AppConfig;
import com.google.googlenav.AvailabilityTracker;
import com.google.googlenav.Container;
import com.google.googlenav.Feature;
import com.google.googlenav.NavigationHost;
import com.google.googlenav.Place;
import com.google.googlenav.StringResources;
import com.google.googlenav.actionbar.ActionBarController;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import com.google.googlenav.actionbar.ActionBarControllerSdk14;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.DistanceFormatter;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.LayerRecord;
import com.google.googlenav.ui.PlaceLabels;
import com.google.googlenav.ui.ProtoViewHelper;
import com.google.googlenav.ui.RouteElement;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.TimeUtil;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.OptionsPanel;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.ViewItem;
import com.google.googlenav.ui.view.ViewOverlay;
import com.google.googlenav.ui.view.android.BaseAlertDialog;
import com.google.googlenav.ui.view.android.DetailsDialogView;
import com.google.googlenav.ui.view.android.InfoDialog;
import com.google.googlenav.ui.view.android.RouteDetailView;
import com.google.googlenav.ui.view.android.TransitStatusView;
import com.google.googlenav.ui.wizard.BackActionStack;
import com.google.googlenav.ui.wizard.BackState;
import com.google.googlenav.ui.wizard.DirectionsController;
import com.google.googlenav.ui.wizard.DirectionsWizard;
import directions.DepartureTime;
import directions.DirectionsRoute;
import directions.WalkingRoute;
import directions.Route;
import directions.RouteData;
import directions.PublicTransitRoute;
import directions.RouteItem;
import directions.RouteStep;
import directions.SimpleRouteData;
import directions.DrivingRoute;
import directions.TrafficLevel;
import directions.BicyclingRoute;
import directions.Waypoint;
import geo.GeoPoint;
import geo.LayerContext;
import geo.LayerServices;
import geo.ZoomLevel;
import geometry.Bounds;
import graphics.Glyph;
import input.DialogResult;
import input.TouchEvent;
import location2.LocationFix;
import location2.LocationProvider;
import log.UserEventReporter;
import offline.api.OfflineMapController;
import util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

public class DirectionsLayer extends AbstractStepLayer {

  /**
   * Thirty density-independent pixels in screen pixels, used for two things: toGeoPoint lifts a
   * touch by this much, and isNearby treats two steps closer than this on screen as the same
   * place.
   */
  public static final int snapDistance = Config.getInstance().dipToPixels(30);

  /**
   * Shared by every layer instance. cacheRoute replaces any cached route of the same mode, so the
   * cache holds at most one route per travel mode. It is null until the first cacheRoute and again
   * after resetCache.
   */
  private static Vector routeCache = null;
  /**
   * Static, so a reset asked for on one layer is consumed by whichever instance runs applyRoute
   * next. That call enters state 0 and skips framing and caching the route.
   */
  private static boolean needsReset = false;

  /** The wait before a driving route leaves, as its title was last built; -1 when it leaves now. */
  private int savedIndex;
  /** Set once the whole route was shown at its overview zoom. */
  private boolean overviewShown;
  /**
   * True while the user drags an end of the route; isScrollable turns map panning off meanwhile.
   * atStart names the dragged end: true for step 0, false for the last step.
   */
  private boolean inDrag;
  private boolean atStart;
  /**
   * Supplies the last location fix to useCurrentLocation; hasLocation allows it to be null.
   */
  private final LocationProvider navigationState;
  private final ListItemFactory menuFactory;

  /**
   * Route caption plus tag, as of the last applyRoute. While it is null, isTitleChanged can only
   * report a change of the driving wait.
   */
  private String lastTitle = null;

  /**
   * Non-null only while the options dialog from showDialog is open; closeDialog sets it back to
   * null, and hasDialog tests for this.
   */
  private InfoDialog dialog = null;

  /**
   * When null, getFilter falls back to BuildingManager.getInstance().
   */
  private BuildingManager filter = null;

  boolean dirty = false;

  /**
   * Non-null only while a step's action popup is shown. dismissPopup nulls it, and reset and
   * handleBack rely on that to tell whether a popup is open.
   */
  private DetailsDialogView popupView;

  /**
   * The route's detail list. onInit creates it, and refreshItems and updateAll rebuild it.
   * showFirstTab, showSecondTab and handleAction cast it to RouteDetailView.
   */
  private BaseAlertDialog mainView;

  /**
   * Used only when the action bar is disabled and the legacy UI is off. setupActionBar creates it
   * once and afterwards just shows it again; teardownActionBar hides it and drops it, so the next
   * setup builds a new one bound to the current route.
   */
  private ViewOverlay actionBarHelper;

  /** The places of the items whose details the user opened. */
  private final Vector exploredPlaces = new Vector();

  /** Whether the header names the route's via point instead of its ends. */
  private boolean viaMode;

  /** Whether the route list adds the locality and region of the origin to its header. */
  private static boolean hintsEnabled = true;

  /**
   * Creates a new DirectionsLayer.
   */
  public DirectionsLayer(UiHost host, LayerServices context,
      LayerContext layerContext,
      LayerController layerController, LocationProvider state) {
    // Delegates with a null container.
    this(host, context, layerContext, layerController, state, null);
  }

  /**
   * Creates a new DirectionsLayer.
   */
  public DirectionsLayer(UiHost host, LayerServices context,
      LayerContext layerContext,
      LayerController layerController,
      LocationProvider state, Container container) {
    super(host, context, layerContext, layerController, container);
    this.navigationState = state;
    // The factory keeps a reference to this layer and builds the main, detail and action views
    // from its state.
    this.menuFactory = new ListItemFactory(this);
  }
  
  @Override
  protected MenuHelper createMenuHelper() {
    return new DefaultMenuHelper(this);
  }

  /**
   * Linear scan for the first cached route of the same mode whose start and end match those of the
   * given route. Temporary routes are never looked up, and an empty or dropped cache gives null.
   * For example, a walking request from A to B finds a cached walking route from A to B, but not a
   * driving one.
   */
  public static DirectionsRoute findCachedRoute(DirectionsRoute route) {
    if (routeCache != null && !route.isTemporary()) {
      for (int i = 0; i < routeCache.size(); i++) {
        DirectionsRoute test = (DirectionsRoute) routeCache.elementAt(i);
        if (test.getMode() != route.getMode()) { continue; }
        if (route.getStart().matches(test.getStart()) &&
            route.getEnd().matches(test.getEnd())) {
          return test;
        }
      }
    }
    return null;
  }

  public static void cacheRoute(DirectionsRoute route) {
    if (routeCache == null) {
      routeCache = new Vector<DirectionsRoute>();
    }
    // The first entry with the same mode is overwritten in place, whatever its ends, and only a
    // new mode is appended. Caching a driving route while the cache holds [walking, driving]
    // replaces element 1.
    for (int i = 0; i < routeCache.size(); i++) {
      DirectionsRoute test = (DirectionsRoute) routeCache.elementAt(i);
      if (test.getMode() != route.getMode()) { continue; }
      routeCache.setElementAt(route, i);
      return;
    }
    routeCache.addElement(route);
  }

  /**
   * When the given container is this layer's own route, that route is a complete transit route,
   * this layer is current and navigating, only the drawing is refreshed. In every other case the
   * container is cast to DirectionsRoute, which throws for any other type. It is applied only if
   * it has features, and its focus index is then cleared so that a later applyRoute does not
   * scroll to that step again.
   */
  public void onItemSelected(Container container) {
    if (container == this.container && getMapState().isComplete() && getMapState().isTransit()
        && host.getLayerManager().getCurrentLayer() == this && isNavigating()) {
      host.getLayerManager().refreshLayer(this);
    } else {
      DirectionsRoute route = (DirectionsRoute) container;
      host.refresh();
      if (container.getFeatureCount() != 0) {
        // A first move starts at step 0. It is false only when the current container is a
        // DrivingRoute whose route is already ready.
        boolean firstMove = !(this.container instanceof DrivingRoute) || !getDrivingRoute().isComplete();
        applyRoute(container, firstMove);
        route.setFocusIndex(-1);
      }
    }

  }

  /**
   * Rebuilds the caption the same way applyRoute did and compares it with lastTitle. For a driving
   * route with time info, it also reports a wait that differs from savedIndex: if savedIndex is -1
   * and the wait is now 600, it returns true.
   */
  public boolean isTitleChanged() {
    return (lastTitle != null && !lastTitle.equals(describeRoute(getMapState())
        + (supportsReverse() ? getMapState().getTag() : "")))
        || (((container instanceof DrivingRoute) && (getDrivingRoute().getTimeInfo() != null))
        && (getDrivingRoute().getWaitSeconds() != savedIndex));
  }

  @Override
  public void onStart() {
    // A visible layer with a selected step enters state 1 before super.onStart runs, and the
    // action bar is installed after it.
    if (isVisible()) {
      if (container.getSelectedIndex() != -1) {
        setState((byte) 1);
      }
    }
    super.onStart();
    setupActionBar();
  }

  @Override
  public void onStop() {
    // The step popup is closed before the layer stops, and the action bar is torn down last.
    dismissPopup();
    super.onStop();
    teardownActionBar();
  }

  /**
   * The overview of the route (state 0) and the list asked for from the map (state 4) show the
   * route's detail view at its first tab; a step picked from it (state 3) shows on the map.
   */
  @Override
  protected void enterState(int state, Object data) {
    // The base class handles the state change first; after that the detail view is shown, or
    // dismissed for state 3.
    super.enterState(state, data);
    if (state == 0 || state == 4) {
      showFirstTab();
    } else if (state == 3 && mainView != null) {
      mainView.dismiss();
    }
  }

  /**
   * Frames the route, then stores its caption and wait and rebuilds the action bar. The legacy UI
   * and transit routes (mode 1) centre on a single step; the other modes fit the whole route. A
   * pending needsReset replaces both paths with a plain enterState(0), and in that case the route
   * is neither cached nor has its mode saved.
   */
  private void applyRoute(Container container, boolean firstMove) {
    DirectionsRoute route = (DirectionsRoute) container;

    host.resetView();

    if (needsReset) {
      needsReset = false;
      enterState(0, null);
    } else {
      int index;
      if (AppConfig.getInstance().usesLegacyUi() || route.getMode() == 1) {
        // 0 on a first move; otherwise the step nearest the viewport centre. A negative value
        // means no step was found, and then no step is moved to.
        index = (firstMove) ? 0 : findPlacemarkIndex(viewport.getCenter());
        ZoomLevel zoom = route.zoomFor(viewport);
        // Below zoom level 14 the map always jumps to the route's zoom; above it, it does so only
        // when the route's zoom is greater than the current one.
        boolean forceZoom = viewport.getZoom().getLevel() < 14;
        if (zoom != null && (zoom.isGreaterThan(viewport.getZoom()) || forceZoom)) {
          viewport.setCenterAndZoom(route.getCenter(), zoom);
        }
        // Scroll to the saved step in the route.
        int focusIndex = route.getFocusIndex();
        // A stored focus index takes precedence over the computed index and is moved to with a
        // false last argument, whereas the computed index passes true.
        if (focusIndex != -1) {
          enterState(0, null);
          moveTo(focusIndex, firstMove, false);
        } else if (index >= 0) {
          moveTo(index, firstMove, true);
        }
      } else {
        enterState(0, null);
        // Pads the route's extents by 20 percent, so an X extent of 1000 becomes 1200. computeZoom
        // takes the Y extent before the X extent.
        int xExtent = (int) (route.getRouteX() * 1.2);
        int yExtent = (int) (route.getRouteY() * 1.2);
        ZoomLevel zoom = viewport.computeZoom(yExtent, xExtent, getViewWidth(true),
            getViewHeight());
        GeoPoint center = route.getCenter();
        // Moves the centre by minus half the view width and minus half the view height, in pixels
        // at the computed zoom.
        if (AppConfig.getInstance().useOffsetCentering()) {
          center = center.offsetByPixels(-(getViewWidth(true) / 2), -(getViewHeight() / 2),
              zoom);
        }
        viewport.setCenterAndZoom(center, zoom);
        // The overview shows no selected step.
        setSelectedIndex(-1);
        if (AppConfig.getInstance().isActionBarEnabled()) {
          host.clear();
        }
        overviewShown = true;
      }
      // Keeps this route as the one cached for its mode and saves that mode for the directions
      // wizard.
      cacheRoute(route);
      DirectionsWizard.saveMode(route.getMode());
    }

    // Show map info text.
    String note = route.getPendingMessage();
    if (!StringUtil.isEmpty(note)) {
      host.showMessage(note);
      // Cleared after it is shown, so the next applyRoute on this route does not show it again.
      route.setPendingMessage("");
    }

    // Built exactly as isTitleChanged rebuilds it, caption plus tag, so that the two can be
    // compared. savedIndex changes only for driving routes and otherwise keeps its earlier value.
    lastTitle = describeRoute( route);
    if (route instanceof DrivingRoute) {
      savedIndex = ((DrivingRoute) route).getWaitSeconds();
    }
    if (supportsReverse()) {
      lastTitle += route.getTag();
    }
    
    // Without the action bar, tearing down first drops the old overlay, so setupActionBar builds a
    // new one for this route.
    if (!AppConfig.getInstance().isActionBarEnabled()) {
      teardownActionBar();
    }
    setupActionBar();
  }

  public boolean hasItems() {
    // Step 0 or no selection (-1) both give false; only a later step counts.
    return container.getSelectedIndex() > 0;
  }

  @Override
  public boolean onItemSelected(ViewItem vi) {
    return super.handleItemClick(vi, 4);
  }

  public boolean onRefreshCommand(ViewItem item) {
    // Unlike showPopup, this does not check for a selection, so -1 is passed through when no step
    // is selected.
    showOptionsAt(getContainer().getSelectedIndex());
    return true;
  }
  
  /** Whether a step of the route is selected. */
  private boolean hasSearch() {
    return getCurrentItem() != null;
  }

  /** Whether the selected step is a stop of a transit route: where a ride sets out, changes or ends. */
  private boolean isTransitStop() {
    Feature item = getCurrentItem();
    return container instanceof PublicTransitRoute && item instanceof RouteItem
        && !((RouteItem) item).isSegment();
  }

  /** Shows the popup of the selected step, as the refresh command does; none without a selection. */
  private void showPopup() {
    if (hasSearch()) {
      showOptionsAt(getContainer().getSelectedIndex());
    }
  }

  /** Opens the options menu; back from it returns the layer to its first state. */
  private void openMenu() {
    ActionBarController.getInstance().showOverflowMenu();
  }

  /** Has the map lay the route's lines anew, after a step moved. */
  private void refreshRoute() {
    host.getLayerManager().refreshLayer(this);
  }

  /** Builds the detail view anew, so that it lists the changed route; an open one is replaced. */
  private void updateAll() {
    boolean shown = mainView != null && mainView.isShowing();
    if (shown) {
      mainView.dismiss();
    }
    mainView = menuFactory.createMainView();
    if (shown) {
      mainView.show();
    }
  }

  private boolean isSpecialKey(TouchEvent e) {
    // The '8' key at any time, or action 7 on a transit stop, opens the step preview.
    return (e.getKeyChar() == '8')
        || (isTransitStop() && e.getAction() == 7);
  }

  @Override
  protected boolean handleKey(TouchEvent e) {
    if (e.getKeyChar() == '#') {
      if (hasSearch()) {
        logPair("m", "#");
        selectStep(container.getSelectedIndex());
      } else {
        logPair("l", "#");
        enterState(4, null);
      }
    } else {
      if (!isNavigating()) {
        if (isSpecialKey(e)) {
          return showPreview();
        }
        if (findPlacemarkIndex(viewport.getCenter()) >= 0 && e.getAction() == 7) {
          return true;
        }
        if (e.getAction() == 8) {
          return handleBack();
        }
      }
      return onKeyDown(e);
    }
    return true;
  }

  @Override
  public boolean isScrollable() {
    // While an end is dragged the map must not pan, so that finger movement moves the end rather
    // than the map.
    return super.isScrollable() && !inDrag;
  }

  @Override
  public int getMenuResId() {
    // With the action bar enabled, a fixed menu resource replaces the base layer's menu.
    if (AppConfig.getInstance().isActionBarEnabled()) {
      return 2131820555;
    } else {
      return super.getMenuResId();
    }
  }

  public CharSequence getPrimaryLabel() {
    return StringResources.getString(246);
  }

  public CharSequence getSecondaryLabel() {
    return null;
  }

  public CharSequence getTertiaryLabel() {
    return StringResources.getString(242);
  }

  public GeoPoint toGeoPoint(DialogResult e) {
    // The point is taken snapDistance pixels above the touch, so it lands above the finger instead
    // of under it. With a snapDistance of 90, a touch at y = 500 maps to y = 410.
    return this.services.fromScreen(e.getX(), e.getY() - snapDistance);
  }

  private boolean isNearby(Feature a, Feature b) {
    // Converts the metre distance between the two features into pixels at the current zoom,
    // measured at a's location.
    int dpx = (int) this.viewport.metersToPixels(
        DistanceFormatter.distanceBetween(a.getLocation(), b.getLocation()), a.getLocation());
    return (dpx < snapDistance);
  }

  /** The name that a dragged end takes: its coordinates. */
  private static String describePoint(GeoPoint point) {
    return GeoPoint.formatLatLng(point.getLatitudeE6(), point.getLongitudeE6());
  }

  /**
   * Moves only the local step, to the lifted point, without requesting a new route. It then
   * redraws, selects the step and rebuilds the detail view. The feature must be a RouteItem.
   */
  private void moveWaypoint(DialogResult e, int index) {
    GeoPoint point = toGeoPoint(e);
    RouteItem target = (RouteItem) this.container.getFeature(index);
    target.setLocation(point);
    refreshRoute();
    this.host.refresh();
    host.clear();
    setSelectedIndex(index);
    updateAll();
  }

  public boolean isDragging() {
    return this.inDrag;
  }

  /** The layer of the route that a drag asked for goes on dragging the end that its layer held. */
  public void continueDrag(DirectionsLayer from) {
    // The two drag flags are copied, so the new layer keeps dragging the same end.
    this.inDrag = from.inDrag;
    this.atStart = from.atStart;
  }

  /** The finger that dragged the end lifts: the drag ends there, and the map pans again. */
  public void endDrag() {
    this.inDrag = false;
  }

  public void requestReset() {
    needsReset = true;
  }

  @Override
  protected boolean onLongPress(DialogResult e, boolean nonMovement) {
    boolean result = true;
    if (e.isClick() && this.inDrag) {
      // The held end is always the first or the last step.
      moveWaypoint(e, this.atStart ? 0 : getContainer().getFeatureCount() - 1);
    } else if ((e.isMove() || e.isUp()) && this.inDrag) {
      // The release of a later tap (a moved or held touch's release goes to the map alone) drops
      // the end there: the route is asked as for a move, and the drag ends.
      this.inDrag = e.isMove();
      DirectionsRoute route = getMapState();
      GeoPoint gp = toGeoPoint(e);
      Waypoint point = Waypoint.fromPoint(gp, describePoint(gp));

      // The new request keeps the end that was not dragged. replaceRoute creates a route of the
      // current class, and requestReset makes its applyRoute start in state 0.
      SimpleRouteData newDirections;
      if (atStart) {
        newDirections = new SimpleRouteData(point, route.getEnd());
      } else {
        newDirections = new SimpleRouteData(route.getStart(), point);
      }

      replaceRoute(newDirections);
      requestReset();
    } else {
      if (e.isHold() || e.isDoubleClick() || e.isUp()) {
        int index = findPlacemarkIndex(services.fromScreen(e.getX(), e.getY()));
        if (index >= 0) {
          if (e.isUp()) {
            Feature feature = container.getFeature(index);
            // A release near an end snaps to that end. For example, a release over step 1 that
            // lies within snapDistance of step 0 becomes index 0 and starts a drag at the start.
            int lastStep = this.container.getFeatureCount() - 1;
            if (isNearby(feature, container.getFeature(0))) {
              index = 0;
            } else if (isNearby(feature, container.getFeature(lastStep))) {
              index = lastStep;
            }
            // Only the first and last steps can be dragged; a release over an inner step is
            // consumed without effect.
            if ((index != 0) && (index != lastStep)) {
              return true;
            }
            this.inDrag = true;
            this.atStart = (index == 0);
            logActionCode((this.atStart) ? "ds" : "de");
            moveWaypoint(e, index);
          }
          return true;
        }
        // A hold, double tap or release that hits no step shows the popup. It reports the event as
        // handled only for a non-movement event other than a release.
        logAction(-1, "c", "c");
        showPopup();
        if (nonMovement && !e.isUp()) {
          return true;
        }
      }
      result = false;
    }
    return result;
  }

  private boolean showPreview() {
    // Works only when the selected step is a saved RouteItem. Each step becomes a spot whose
    // neighbours come from the route's point array at item.getIndex() plus or minus one; at the
    // first point prev is null, and at the last point next is null. The preview opens at the
    // selected step.
    if (hasRoute()) {
      StreetViewLog.logRefresh();
      GeoPoint points[] = getMapState().getPoints();
      int size = this.container.getFeatureCount();
      StreetViewSpot spots[] = new StreetViewSpot[size];
      for (int i = 0; i < size; i++) {
        RouteItem item = (RouteItem) this.container.getFeature(i);
        GeoPoint next = (item.getIndex()+1 < points.length)
            ? points[item.getIndex()+1] : null;
        GeoPoint prev = (item.getIndex()-1 >= 0)
            ? points[item.getIndex()-1] : null;
        String text = ItemDescriber.buildDescription(getMapState(),
            item, true).text;
        spots[i] = new StreetViewSpot(item.getPosition(), item.getPanoId(),
            text, "", prev, next);
      }
      host.getWizardManager().showStreetView(this.container.getSelectedIndex(), spots);
      return true;
    }
    return false;
  }

  /**
   * Joins the given log parameter with a 'u=' parameter holding the label of
   * the route's destination, if there is one.
   */
  private String buildLoggingParams(String logString) {
    String endLabel = null;
    DirectionsRoute route = getMapState();
    if (route != null) {
      Waypoint end = route.getEnd();
      if (end != null) {
        endLabel = end.getName();
      }
    }
    // A null or empty name leaves a null second field. A destination named "Home" adds "u=Home".
    endLabel = endLabel == null || StringUtil.isEmpty(endLabel) ? null
        : ("u=" + endLabel);
    return UserEventReporter.joinFields(new String[] {logString, endLabel});
  }

  private void logAction(int mode) {
    // Starts navigation to the route's end in the given mode with the route's option values.
    this.host.startNavigation(getMapState().getEnd(), mode,
        getMapState().getOptionValues(), "d");
  }

  private boolean hasRoute() {
    // False without a container or a selection; otherwise the selected feature is cast to
    // RouteItem and its saved flag is returned.
    return ((this.container != null) && (this.container.getSelectedFeature() != null)) ?
        (((RouteItem) this.container.getSelectedFeature()).isSaved()) : false;
  }

  private void selectStep(int index) {
    // Out-of-range indices, -1 included, clear the selection. Outside the legacy UI the layer then
    // enters state 3, which dismisses the detail view.
    logPair("m", String.valueOf(index));
    if ((index >= 0) && (index < this.container.getFeatureCount())) {
      moveTo(index, true, false);
    } else {
      setSelectedIndex(-1);
    }
    if (!AppConfig.getInstance().usesLegacyUi()) {
      enterState(3, null);
    }
  }

  protected int countPanels() {
    // Counts from 0 to 3: one each for traffic info, transit segments and a supported current
    // route.
    int count = hasTrafficInfo() ? 1 : 0;
    if (this.hasSegments()) {
      count++;
    }
    if (this.isCurrentSupported()) {
      count++;
    }
    return count;
  }

  /** Whether the route has segments: a transit route of two legs or more, one item a pair. */
  private boolean hasSegments() {
    return container instanceof PublicTransitRoute && getTransitRoute().getStepCount() > 1;
  }

  /**
   * One record for each pair of consecutive steps, styled from the first step of the pair. Four
   * steps give three records: 0–1, 1–2 and 2–3. A single step gives an empty array, and zero steps
   * give null.
   */
  private LayerRecord[] buildSegmentItems( ) {
    PublicTransitRoute route = this.getTransitRoute();
    if (route == null) {
      return null;
    }
    int steps = route.getStepCount();
    if (steps < 1) {
      return null;
    }
    LayerRecord[] result = new LayerRecord[steps-1];
    for (int i = 0; i < steps-1; i++) {
      RouteElement item = new RouteElement(route, i, i+1);
      item.setKind(route.getStep(i).getKind());
      item.setStyle(resolveStyle(route.getStep(i)));
      result[i] = item;
    }
    return result;
  }

  private BuildingManager getFilter() {
    return filter != null ? filter : BuildingManager.getInstance();
  }

  private int resolveStyle(RouteStep step) {
    return resolveStyle(step, getFilter());
  }

  /** The colour of the step's line: faded where its bounds are not cached by the filter. */
  static int resolveStyle(RouteStep step, BuildingManager filter) {
    // Both colours are 0F0F0F and differ only in the alpha byte. A null filter or a step without
    // bounds keeps the higher alpha.
    int match = 0xA80F0F0F;
    if (filter != null) {
      Bounds bounds = step.getBounds();
      if (bounds != null && !filter.isCached(bounds)) {
        match = 0x300F0F0F;
      }
    }
    return match;
  }

  private LayerRecord[] buildWalkingItems( ) {
    // The transfer indices split the steps into runs. Each run ends at the next index, and the
    // last run ends at the final step. With indices [0, 3] and 6 steps, the records span 0–3 and
    // 3–5. All of them have kind 1 and take their style from the run's first step.
    WalkingRoute route = this.getWalkingRoute();
    List steps = route.getRoute().getTransferIndices();
    LayerRecord[] items = new RouteElement[steps.size()];
    for (int i = 0; i < steps.size(); i++) {
      int start = ((Integer) steps.get(i)).intValue();
      int end = (i+1 < steps.size())
          ? ((Integer) steps.get(i+1)).intValue()
          : route.getStepCount()-1;
      RouteElement item = new RouteElement(route, start, end);
      int style = resolveStyle(route.getStep(start));
      item.setKind(1);
      item.setStyle(style);
      items[i] = item;
    }
    return items;
  }

  private LayerRecord[] buildBicyclingItems( ) {
    BicyclingRoute route = this.getBicyclingRoute();
    // The whole route is one record; driving routes are built the same way.
    return new LayerRecord[] { new RouteElement(route) };
  }

   private LayerRecord[] buildDrivingItems( ) {
    DrivingRoute task = getDrivingRoute();
    return new LayerRecord[] { new RouteElement(task) };
  }

  @Override
  public LayerRecord[] getRecords() {
    // Route classes are tested in this order, and any other container falls through to
    // buildDrivingItems, which requires a DrivingRoute.
    return
        isTransitRoute() ? buildSegmentItems() :
        isWalkRoute() ? buildWalkingItems() :
        isBikeRoute() ? buildBicyclingItems() :
        buildDrivingItems();
  }

  @Override
  protected void setContainer(Container container) {
    this.container = container;
    refreshItems(false);

    if (AppConfig.getInstance().usesLegacyUi() || getMapState().getMode() == 1) {
      if (getMapState().getFocusIndex() == -1) {
        if (AppConfig.getInstance().usesLegacyUi() && container.getFeatureCount() > 0) {
          setSelectedIndex(0);
        }
        setState((byte) 3);
      }
    } else {
      setState((byte) 0);
    }

    if (getMapState().getStepCount() > 0) {
      logDirectionsAction("a");
    }
  }

  /**
   * Back or up on the route's list closes it to the route on the map; on a step's popup it steps
   * back as back on the map does (handleBack); else the layer steps back.
   */
  @Override
  public void reset() {
    if (mainView != null && mainView.isShowing()) {
      mainView.dismiss();
    } else if (popupView != null) {
      handleBack();
    } else {
      super.reset();
    }
  }

  /** Covered by another layer, such as the trip page, the layer closes the route's list. */
  @Override
  protected void onHide() {
    closeLists();
    super.onHide();
  }

  /**
   * Taken off the map, the layer takes its route with it: its list, its step's card, the map's
   * route, and the route's card in the bar.
   */
  @Override
  protected void onDetach() {
    closeLists();
    closeBubble();
    host.removeRouteInfo((RouteData) getMapState());
    teardownActionBar();
  }

  /** Closes the route's list: the layer's own, or the route view's that shows this route. */
  private void closeLists() {
    // Only dismisses the list; the existing view is kept for later.
    refreshItems(true);
    DirectionsController routeView = host.getWizardManager().getPanels().getMapPanel();
    // The route view is closed only when it holds this very route object.
    if (routeView.isShowing() && routeView.getDirections() == getMapState()) {
      routeView.closeWizard();
    }
  }

  /**
   * Rebuilds the route list from the current container; a pausing layer only closes it.
   */
  private void refreshItems(boolean pausing) {
    // Without a view, for instance before onInit, nothing is built.
    if (mainView != null) {
      mainView.dismiss();
      if (!pausing) {
        mainView = menuFactory.createMainView();
      }
    }
  }

  private int getSavedIndex() {
    return this.savedIndex;
  }

  public boolean hasTrafficInfo() {
    // The selected route has traffic info when its delay could be rated against its base time.
    Route route = getMapState().getRoute();
    return route != null && route.getTrafficLevel() != TrafficLevel.UNKNOWN;
  }

  /** Whether the route is under way: started and followed. */
  public boolean isGoMode() {
    return getMapState().isRunning();
  }

  /** @return the name of the route's start, or null when it has none. */
  public String getOriginText() {
    Waypoint start = getMapState().getStart();
    return start == null ? null : start.getName();
  }

  public boolean isViaMode() {
    return viaMode;
  }

  /** @return the name of the route's start shown under the via point, or null when it has none. */
  public String getViaOriginText() {
    return getOriginText();
  }

  /** Whether the user opened the details of an item at the place. */
  public boolean isExplored(Place place) {
    // Matches by Vector.contains. Each action 1510 appends a place, so duplicates build up.
    return place != null && exploredPlaces.contains(place);
  }

  public static boolean isHintsEnabled() {
    return hintsEnabled;
  }

  /** @return the name of the route's end, or null when it has none. */
  public String getDestinationText() {
    Waypoint end = getMapState().getEnd();
    return end == null ? null : end.getName();
  }

  private static String describeRoute(DirectionsRoute route) {
    // A transit caption shows the route index plus one, so index 0 reads as 1. Walking, bicycling
    // and all other classes, driving included, get fixed captions.
    String caption;
    if (route instanceof PublicTransitRoute) {
      int count = ((PublicTransitRoute) route).getRouteIndex();
      String[] args = new String[] {
          StringResources.getString(1516),
          String.valueOf(count+1)
      };
      caption =
          StringUtil.format(
              StringResources.getString(1510),
              args).trim();
    } else if (route instanceof WalkingRoute) {
      caption =
          StringResources.getString(1565);
    } else if (route instanceof BicyclingRoute) {
      caption =
          StringResources.getString(90);
    } else {
      caption =
          StringResources.getString(259);
    }
    return caption;
  }

  private DrivingRoute getDrivingRoute() {
    // This cast throws ClassCastException unless the container is a DrivingRoute. The sibling
    // getters have the same rule for their types.
    return (DrivingRoute) container;
  }

  public PublicTransitRoute getTransitRoute() {
    return (PublicTransitRoute) container;
  }

  private WalkingRoute getWalkingRoute() {
    return (WalkingRoute) container;
  }

  private BicyclingRoute getBicyclingRoute() {
    return (BicyclingRoute) container;
  }

  @Override
  public Container getContainer() {
    return this.container;
  }

  public static boolean handleMenuAction(int index, RouteDetailView detail,
      NavigationHost host, DirectionsRoute route, DirectionsWizard tab,
      BackActionStack stack, boolean inDetail) {
    SimpleRouteData simple = route.getRequest();
    boolean result = true;
    switch (index) {
      case 232:
        logActionCode("sd");
        DirectionsRoute task = new DrivingRoute(simple);
        task.setTag(route.getTag());
        stack.clear();
        host.addRoute(task);
        break;
      case 235:
        logActionCode("sk");
        DirectionsRoute bike = new BicyclingRoute(simple);
        bike.setTag(route.getTag());
        stack.clear();
        host.addRoute(bike);
        break;
      case 234:
        logActionCode("sw");
        DirectionsRoute walk = new WalkingRoute(simple);
        walk.setTag(route.getTag());
        stack.clear();
        host.addRoute(walk);
        break;
      case 233:
        logActionCode("st");
        DirectionsRoute transit = new PublicTransitRoute(simple, TextFormatter.getInstance().getIconCache());
        transit.setTag(route.getTag());
        stack.clear();
        host.addRoute(transit);
        break;
      case 236:
        {
          String label = null;
          if (route.getEnd() != null) {
            label = route.getEnd().getName();
          }
          if (route instanceof DrivingRoute) {
            logActionWithUrl("dn", label);
            ((UiHost) host).startNavigation(route.getEnd(),
                0, route.getOptionValues(), "d");
          } else if (route instanceof WalkingRoute) {
            logActionWithUrl("wn", label);
            ((UiHost) host).startNavigation(route.getEnd(),
                2, route.getOptionValues(), "d");
          } else if (route instanceof BicyclingRoute) {
            logActionWithUrl("bn", label);
            ((UiHost) host).startNavigation(route.getEnd(),
                3, route.getOptionValues(), "d");
          } else if (route instanceof PublicTransitRoute) {
            logActionWithUrl("tn", label);
            UserEventReporter.logEventWithDetail(97, "n", "h");
            OfflineMapController.getInstance().setEnabled(true);
            if (!maybeShowRename((UiHost) host, (PublicTransitRoute) route)) {
              host.showRouteView((PublicTransitRoute) route);
            }
          }
          break;
        }
      case 237:
        logActionCode("ti");
        detail.refreshAudiences();
        break;
      case 238:
        logActionCode("es");
        // From the detail view, the view is dismissed and pushed as back state 29 before the
        // request is shown.
        if (inDetail) {
          detail.dismiss();
          stack.push(new BackState(29, detail));
        }
        tab.showRequest(route, true);
        break;

      case 239:
        logActionCode("ee");
        if (inDetail) {
          detail.dismiss();
          stack.push(new BackState(29, detail));
        }
        tab.showRequest(route, false);
        break;
        
      default:
        result = false;
    }
    return result;
  }

  @Override
  public boolean handleAction(int id, int index, Object o) {
    boolean result = false;
    // Shared menu ids are tried first, with inDetail false; mainView must be a RouteDetailView or
    // null for that cast. Only ids that neither handles return false.
    if (handleMenuAction(id, (RouteDetailView) mainView, host, getMapState(),
        host.getWizardManager().getPanels().getNotesPanel(),
        host.getBackStack(), false)) {
      return true;
    }
    switch (id) {

      case 1:
        logActionCode("sb");
        selectStep(index);
        result = true;
        break;

      case 5:
        result = super.handleAction(id, index, o);
        break;

      case 200:
        selectStep(index);
        result = true;
        break;

      case 201:
        viewRoute();
        result = true;
        break;

      case 202:
        viewAlternatives();
        result = true;
        break;

      case 203:
        reverseRoute();
        result = true;
        break;

      case 204:
        useCurrentLocation();
        result = true;
        break;

      case 220:
      case 230:
        logDirectionsAction("od");
        showDialog();
        result = true;
        break;

      case 221:
        if (hasDialog()) { confirmDialog(); }
        result = true;
        break;

      case 229:
        setSelectedIndex(index);
        dismissPopup();
        // Returns true only when a preview could be shown.
        if (hasRoute()) {
          showPreview();
          result = true;
        }
        break;

      case 231:
        showOptionsAt(index);
        result = true;
        break;

      case 240:
        showTipsDialog(host, getMapState());
        result = true;
        break;

      case 241:
        enterState(4, null);
        result = true;
        break;

      case 242:
        if (this.container instanceof PublicTransitRoute) {
          // Transit only. The current route index is pushed as back state 5, the selected step (or
          // 0) is kept as the focus index, and the route index is cleared to -1 before the route
          // is set and the layer pushed. Other classes return false.
          host.getBackStack().push(new BackState(5, Integer.valueOf(getMapState().getRouteIndex())));
          int tmp = this.container.getSelectedIndex();
          DirectionsRoute route = getMapState();
          route.setFocusIndex((tmp != -1) ? tmp : 0);
          getMapState().setRouteIndex(-1);
          host.setRoute(getMapState());
          host.getLayerManager().pushLayer(this);
          result = true;
        }
        break;

      case 244:
        host.getWizardManager().getPanels().getNotesPanel().showRequest(getMapState());
        result = true;
        break;

      case 500:
        if (hasDialog()) {
          logDirectionsAction("nc");
          closeDialog();
        }
        result = true;
        break;

      case 604:
        // Ids 604, 605 and 611 log the destination and start navigation in modes 0, 2 and 3, the
        // same mode numbers that handleMenuAction uses for driving, walking and bicycling.
        UserEventReporter.logEventWithDetail(
            69, "n", this.buildLoggingParams("d"));
        this.logAction(0);
        result = true;
        break;

      case 605:
        UserEventReporter.logEventWithDetail(
            69, "n", this.buildLoggingParams("d"));
        this.logAction(2);
        result = true;
        break;

      case 606:
        UserEventReporter.logEventWithDetail(
            97, "n", this.buildLoggingParams("d"));
        OfflineMapController.getInstance().setEnabled(true);
        // Assumes a transit container; any other class throws here.
        PublicTransitRoute transit = (PublicTransitRoute) this.container;
        if (!maybeShowRename(host, transit)) {
          this.host.showRouteView(transit);
        }
        result = true;
        break;

      case 609:
        if (AppConfig.isAnalyticsEnabled()) {
          AnalyticsTracker.trackButton("Navigation");
        }

        // Dispatches by travel mode to the matching id: 0 to 604, 1 to 606, 2 to 605 and 3 to 611.
        // Any other mode leaves the result false.
        switch (getMapState().getMode()) {
          case 0:
            result = handleAction(604, index, o);
            break;
          case 1:
            result = handleAction(606, index, o);
            break;
          case 2:
            result = handleAction(605, index, o);
            break;
          case 3:
            result = handleAction(611, index, o);
            break;
          default:
            break;
        }

        break;

      case 611:
        UserEventReporter.logEventWithDetail(
            69, "n", this.buildLoggingParams("d"));
        this.logAction(3);
        result = true;
        break;

      case 1017:
        // Back state 3 is pushed first, so going back from the menu reaches handleBack's case 3,
        // which enters state 0.
        host.getBackStack().push(new BackState(3, null));
        openMenu();
        result = true;
        break;

      case 1510:
        setSelectedIndex(index);
        // The place is recorded before the detail view is built, so isExplored already reports it.
        // The log carries "i=1510", since id has that value here.
        exploredPlaces.addElement(getMapState().getItem(index).getPlace());
        dismissPopup();
        host.showDetails(getMapState(), menuFactory.createDetailView(true));
        String params = UserEventReporter.joinFields(new String[] {"a=s", "i=" + id});
        UserEventReporter.logEventWithDetail(16, String.valueOf(getLayerType()), params);
        result = true;
        break;

      default:
        break;
    }
    return result;
  }

  static void showTipsDialog( UiHost host, DirectionsRoute old) {
    // Always builds a transit route, whatever the old route's mode, from the old ends and proto,
    // departing now and with its results cleared.
    SimpleRouteData simple = new SimpleRouteData(old.getStart(),
        old.getEnd(), old.getProto());
    DirectionsRoute route = new PublicTransitRoute(simple, TextFormatter.getInstance().getIconCache());
    route.setDepartureTime( DepartureTime.ofCurrentTime());
    route.clearResults();
    host.addRoute(route);
  }

  private void showOptionsAt(int index) {
    // Only one popup exists at a time; any earlier one is dismissed first.
    dismissPopup();
    this.popupView = this.menuFactory.createActionView(index);
    this.popupView.show();
  }

  public boolean dismissPopup() {
    // The return value tells handleBack whether a popup was closed.
    if (this.popupView != null) {
      this.popupView.dismiss();
      this.popupView = null;
      return true;
    }
    return false;
  }

  private void viewAlternatives() {
    logAlert("va");
    this.host.showRoute(getMapState());
  }

  public static boolean applyWizardAction(NavigationHost panelHost, BackState back) {
    // Maps a back state onto the host setter for its context; 31 and 32 apply a direction with
    // byte 2 and byte 1. A host that is not a UiHost, or any other state, returns false.
    if (!(panelHost instanceof UiHost)) {
      return false;
    }
    UiHost host = (UiHost) panelHost;
    switch (back.getState()) {
      case 7:
        host.setNamedPlace(back.getContext());
        return true;
      case 8:
        host.setNearby(back.getContext());
        return true;
      case 24:
        host.setStart(back.getContext());
        return true;
      case 25:
        host.setEnd(back.getContext());
        return true;
      case 26:
        host.setWaypoint(back.getContext());
        return true;
      case 31:
        host.applyDirection(back.getContext(), (byte) 2);
        return true;
      case 32:
        host.applyDirection(back.getContext(), (byte) 1);
        return true;
      default:
        return false;
    }
  }

  @Override
  public void refresh() {
    // Refresh behaves exactly like back.
    handleBack();
  }

  /**
   * Handled in this order: an open dialog, then an open popup (which also clears the selection),
   * then the top of the back stack, and otherwise the layer is pushed again. It returns true in
   * every case except back state 18. States 8, 31 and 32 reach the default branch here, so they
   * only push the layer.
   */
  protected boolean handleBack() {
    if (hasDialog()) {
      logDirectionsAction("nc");
      closeDialog();
    } else if (dismissPopup()) {
      if (hasSearch()) {
        setSelectedIndex(-1);
      }
    } else if (host.getBackStack().hasActions()) {
      BackState back = host.getBackStack().pop();
      switch (back.getState()) {
        case 1:
          logActionCode("b");
          host.removeRouteInfo((RouteData) getMapState());
          host.getLayerManager().removeLayer(this);
          break;
        case 2:
          // A transit route shows its full list again once its chosen route index is cleared.
          if (this.container instanceof PublicTransitRoute) {
            getMapState().setRouteIndex(-1);
          }
          host.setRoute(getMapState());
          host.getLayerManager().pushLayer(this);
          break;
        case 3:
          enterState(0, null);
          break;
        case 4:
          enterState(0, null);
          break;
        case 18:
          return false;
        case 28:
          host.clearSearch("");
          break;
        case 7:
        case 24:
        case 25:
        case 26:
          host.getLayerManager().pushLayer(this);
          applyWizardAction(host, back);
          break;
        default:
          host.getLayerManager().pushLayer(this);
          break;
      }
    } else {
      host.getLayerManager().pushLayer(this);
    }
    return true;
  }

  /**
   * A custom waypoint is rebuilt through Waypoint.of from its stop type, id, flags, name, order
   * and tag; any other waypoint is returned unchanged.
   */
  private Waypoint adjustPoint( Waypoint place) {
    if (place.isCustom()) {
      return Waypoint.of(
          place.getStopType(), place.getStopId(), place.getFlags(),
          place.getName(), place.getOrder(), place.getTag());
    }
    return place;
  }
  
  private void reverseRoute() {
    logActionCode("r");
    DirectionsRoute route = getMapState();
    // Swaps the ends, keeps the request proto, builds a route of the current class and marks it
    // swapped before adding it.
    DirectionsRoute reversed = createRoute(new SimpleRouteData(
        adjustPoint(route.getEnd()),
        adjustPoint(route.getStart()), route.getProto()));
    reversed.setSwapped(true);
    pushRoute(reversed);
  }

  /**
   * Classes other than the three named ones all become a DrivingRoute.
   */
  public DirectionsRoute createRoute(SimpleRouteData data) {
    DirectionsRoute route = getMapState();
    DirectionsRoute directions;
    // The new route has the same class as the current one. Only a PublicTransitRoute gets the current time
    // as its departure time.
    if (route instanceof PublicTransitRoute) {
      directions = new PublicTransitRoute(data, TextFormatter.getInstance().getIconCache());
      directions.setDepartureTime( DepartureTime.ofCurrentTime());
    } else if (route instanceof WalkingRoute) {
      directions = new WalkingRoute(data);
    } else if (route instanceof BicyclingRoute) {
      directions = new BicyclingRoute(data);
    } else {
      directions = new DrivingRoute(data);
    }
    directions.clearResults();
    return directions;
  }

  public void replaceRoute(SimpleRouteData data) {
    DirectionsRoute directions = createRoute(data);
    this.host.addRoute(directions);
  }

  public void pushRoute(DirectionsRoute directions) {
    this.host.addRoute(directions);
  }
  
  private void useCurrentLocation() {
    DirectionsRoute route = getMapState();
    LocationFix fix = this.navigationState.getLastFix();
    // Replaces only the start with the last fix's coordinates, keeping the end and the proto.
    replaceRoute(new SimpleRouteData(Waypoint.fromCoordinates(
        fix.getLatitude(), fix.getLongitude()), route.getEnd(), route.getProto()));
  }

  public static void logActionCode(String action) {
    UserEventReporter.logEventWithDetail(4, "da", action);
  }

  public static void logActionWithUrl(String action, String url) {
    // A null or empty url leaves a null second field next to the action.
    url = ((url == null) || StringUtil.isEmpty(url)) ? null : "u=" + url;
    url = UserEventReporter.joinFields(new String[] {action, url});
    UserEventReporter.logEventWithDetail(4, "da", url);
  }

  public static void logAlert(String action) {
    UserEventReporter.logEventWithDetail(4, "al", action);
  }

  private void viewRoute() {
    logActionCode("av");
    this.host.showRoute(getMapState());
  }

  public boolean isTransitRoute() {
    return container instanceof PublicTransitRoute;
  }

  public boolean isDriveRoute() {
    return container instanceof DrivingRoute;
  }

  public boolean isWalkRoute() {
    return container instanceof WalkingRoute;
  }

  public boolean isBikeRoute() {
    return container instanceof BicyclingRoute;
  }

  /** Whether the routes of the layer's request are still on their way. */
  public boolean isLoading() {
    return !getMapState().isComplete();
  }

  public boolean isRouteSupported(DirectionsRoute route) {
    // All of these must hold: valid, complete, not pending, not expired, and both ends inside
    // coverage for the route's mode.
    return route.isValid() && route.isComplete()
        && !route.isPending() && !route.isExpired()
        && isInCoverage(route.getFromFeature(), route.getToFeature(), route.getMode());
  }
  
  /**
   * Whether both ends lie where the travel mode may be used: transit (mode 1) is checked against
   * availability feature 3 and every other mode against feature 1, as the directions search dialog
   * checks them; without the application's tracker nothing counts as covered.
   */
  private static boolean isInCoverage(Feature from, Feature to, int mode) {
    AndroidGmmApplicationDelegate appDelegate = AndroidGmmApplicationDelegate.getInstance();
    if (from == null || to == null || appDelegate == null) {
      return false;
    }
    AvailabilityTracker tracker =
        appDelegate.getAppController().getActivity().getAvailabilityTracker();
    int feature = (mode == 1) ? 3 : 1;
    return tracker.isAvailable(feature, from.getLocation(), false)
        && tracker.isAvailable(feature, to.getLocation(), false);
  }

  public boolean isCurrentSupported() {
    return isRouteSupported(getMapState());
  }

  /**
   * Whether places near the point may be searched: the point lies where routes of the modes other
   * than transit are covered (availability feature 1); without the application's tracker it does
   * not.
   */
  public boolean isPointSupported(GeoPoint point) {
    AndroidGmmApplicationDelegate appDelegate = AndroidGmmApplicationDelegate.getInstance();
    return appDelegate != null && appDelegate.getAppController().getActivity()
        .getAvailabilityTracker().isAvailable(1, point, false);
  }

  public boolean hasLocation() {
    // Requires a provider that is present, enabled and holding a fix.
    return this.navigationState != null && this.navigationState.isEnabled()
        && this.navigationState.hasFix();
  }

  /**
   * Combines distance and duration through a format string when both are known, returns whichever
   * one is known when only one is, and returns null when neither is.
   */
  String buildTitle() {
    DirectionsRoute route = getMapState();
    String distance = route.hasDistance()
        ? DistanceFormatter.formatDistance(route.getDistance(), route.getDisplayUnits())
        : null;
    String duration = route.hasDuration()
        ? StringUtil.format(StringResources.getString(261),
            new String[] { TimeUtil.formatDuration(route.getDuration()) })
        : null;
    return (distance != null)
        ? (duration != null)
            ? StringUtil.format(StringResources.getString(249),
                new String[] {distance, duration})
            : distance
        : (duration != null)
            ? duration
            : null;
  }

  String buildDuration() {
    // Driving routes with a duration only. A wait of -1 gives a fixed string for the default route
    // and null otherwise. A wait of 60 or more is added to the duration, so a duration of 1800
    // with a wait of 600 formats 2400. Waits from 0 to 59 give null.
    if (isDriveRoute() && getDrivingRoute().hasDuration()) {
      int when = getSavedIndex();
      if (when == -1) {
        return this.getMapState().isDefault() 
        ? StringResources.getString(639) : null;
      } else if (when >= 60) {
        when =  getDrivingRoute().getDuration() + when;
        return StringUtil.format(StringResources.getString(1497),
            new String[] { TimeUtil.formatDuration(when) });
      }
    }
    return null;
  }

  String buildDistance() {
    // A transit route whose time falls on another day gets a month-and-day note; every other case
    // gives null.
    if (isTransitRoute()) {
      ProtoBuf time = getTransitRoute().getTimeProto();
      if ((time != null) && TimeUtil.isDifferentDay(time)) {
        return StringUtil.format(StringResources.getString(224),
            new String[] { TimeUtil.formatProtoMonthDay(time)});
      }
    }
    return null;
  }

  @Override
  public int getLayerType() {
    return 1;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public String getSubtitle() {
    DirectionsRoute route = getMapState();
    // The string id is chosen by the route's kind and formatted with the end's display label.
    int id = route.isTransit()
        ? 603
        : route.isWalk()
            ? 609
            : route.isBike()
                ? 598
                : 611;
    return StringUtil.format(StringResources.getString( id), new String[] {
        PlaceLabels.getDisplayLabel(route.getEnd()) });
  }

  @Override
  public Glyph getIcon() {
    return TextFormatter.getInstance().getBitmap(TextFormatter.DIRECTIONS_ICON);
  }

  @Override
  public boolean isEditable() {
    return true;
  }

  @Override
  protected void writeState(DataOutput dos) throws IOException {
    // The route itself is the whole saved state, and readState reads it back in the same form.
    getMapState().writeTo(dos);
  }

  @Override
  protected boolean readState(DataInput dis) throws IOException {
    // After reading, a DrivingRoute drops its stored route, so that it is computed again with the
    // traffic of the moment. Reading always replaces the container and reports success.
    DirectionsRoute dir = DirectionsRoute.read(dis, TextFormatter.getInstance().getIconCache());
    if (dir instanceof DrivingRoute) {
      dir.clearResults();
    }
    this.container = dir;
    return true;
  }

  @Override
  public boolean activate() {
    PreferenceReader.register(this);
    DirectionsRoute route = getMapState();
    boolean isFresh = false;
    if (route.isComplete() && !route.isRunning()) {
      if (route.isDefault()) {
        this.host.startRoute(route);
        route.setRunning(true);
      }
      this.host.setBusy(route.isBike());
      isFresh = true;
    } else {
      this.host.startRoute(route);
    }
    return isFresh;
  }

  @Override
  public void deactivate() {
    PreferenceReader.unregister(this);
    int when = getMapState().getRouteIndex();
    // The route index must be read before the container is replaced by the next route, because
    // afterwards getMapState() refers to the new route. The saved value then becomes the leg index
    // of a PublicTransitRoute container.
    container = getMapState().getNextRoute();
    if (this.container instanceof PublicTransitRoute) {
      getTransitRoute().setRouteIndex(when);
    }
    // By this point getMapState() is the next route, so busy is cleared only when that next route
    // is a bicycling route.
    if (getMapState().isBike()) {
      host.setBusy(false);
    }
  }

  @Override
  protected void onPause() {
    // Pausing only dismisses the list and keeps the view for later.
    refreshItems(true);
    super.onPause();
  }

  private boolean hasDialog() {
    return this.dialog != null;
  }

  public void resetCache(boolean clear) {
    // Drops the cache shared by every layer.
    routeCache = null;
  }

  public void onNoop() {
  }

  @Override
  public void onInit() {
    // The detail view must exist before showFirstTab, showSecondTab or refreshItems can use it.
    mainView = menuFactory.createMainView();
  }

  private void showDialog() {
    // Any open dialog is closed first, so at most one is open.
    if (hasDialog()) { closeDialog(); }
    this.dialog = ProtoViewHelper.createView( getMapState(),
        245, this);
    this.dialog.show();
  }

  private void closeDialog() {
    this.dialog.dismiss();
    this.dialog = null;
  }

  private void confirmDialog() {
    // The selections are read from the dialog before closeDialog nulls it. A copy of the route
    // with cleared results carries them and is added as a new route.
    DirectionsRoute route = getMapState().copyRoute();
    route.clearResults();
    ProtoViewHelper.saveSelections(route, (OptionsPanel) this.dialog.getPanel());
    closeDialog();
    this.host.addRoute(route);
  }

  private void logDirectionsAction(String code) {
    ProtoViewHelper.logEntry(code, "", "", this.getMapState().getMode());
  }

  public boolean wasDragged() {
    return inDrag;
  }

  public static boolean supportsReverse() {
    return true;
  }
  
  @Override
  public String getTitle() {
    return StringResources.getString(240);
  }

  protected int getMaxLength() {
    return 16;
  }

  private static boolean maybeShowRename( UiHost host, PublicTransitRoute route) {
    // A renamable route whose received time is stale against its route time gets the confirmation
    // instead; true tells callers to skip the route view.
    if (route.isRenamable() && TimeUtil.isStale( route.getReceivedTime(), TimeUtil.getRouteTime(route))) {
      UserEventReporter.logEventWithDetail(97, "sr", "s");
      showRenameDialog(host, route);
      return true;
    }
    return false;
  }
  
  private static void showRenameDialog(UiHost host, PublicTransitRoute route) {
    // Four string resources fill the confirmation, and the listener receives the host and route.
    host.getWizardManager().showConfirmation(
        StringResources.getString(1242),
        StringResources.getString(1241),
        StringResources.getString(1240),
        StringResources.getString(1239),
        true, null,
        new RequestWizardListener(host,
            route));
  }
  
  public void setupActionBar() {
    // With the action bar enabled, a custom view is inflated and its card bound to the route with
    // action 244, which handleAction answers by showing the request in the notes panel. Without
    // it, and outside the legacy UI, the overlay is built only while no route request is pending.
    if (AppConfig.getInstance().isActionBarEnabled()) {
      LayoutInflater inflater = (LayoutInflater) TextFormatter.getContext()
          .getSystemService("layout_inflater");
      View view = inflater.inflate(2130968672, null);
      TransitStatusView.bindCard(view.findViewById(2131755373), getMapState(), this,
          244);
      ActionBarController.getInstance().setCustomView(view,
          new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
      ActionBarController.getInstance().setBackground(ActionBarControllerSdk14.searchScrim);
    } else if (!AppConfig.getInstance().usesLegacyUi() && host.getPendingRequest().getPendingRoute() == null) {
      if (this.actionBarHelper == null) {
        this.actionBarHelper = InviteDialog.getInstance().createTransitView(getMapState(), this,
            !isTransitRoute() && isCurrentSupported());
      } else {
        this.actionBarHelper.show();
      }
    }
  }
  
  private void teardownActionBar() {
    if (AppConfig.getInstance().isActionBarEnabled()) {
      // The bar is refreshed and its default background restored.
      ActionBarController.getInstance().refreshBar();
      ActionBarController.getInstance().setBackground(ActionBarControllerSdk14.scrimDrawable);
      // The menu of the layer then on top, the map's search with it, replaces the route's.
      host.clear();
    } else if (this.actionBarHelper != null) {
      this.actionBarHelper.hide();
      this.actionBarHelper = null;
    }
  }
  
  /** The list position of the first tab: the route header, which the list shows first. */
  private int getFirstTabIndex() {
    return 0;
  }

  /**
   * The list position of the second tab: the route's first row after the header, which is the
   * transit route row, or the first step after the traffic row and its blank row.
   */
  private int getSecondTabIndex() {
    int index = 1;
    if (hasTrafficInfo() && !getMapState().isTransit()) {
      index += 2;
    }
    return index;
  }

  protected void showFirstTab() {
    // Does nothing until onInit has built the view.
    if (mainView != null) {
      mainView.show();
      ((RouteDetailView) mainView).onTabSelected(getFirstTabIndex());
    }
  }

  protected void showSecondTab() {
    if (mainView != null) {
      mainView.show();
      ((RouteDetailView) mainView).onTabSelected(getSecondTabIndex());
    }
  }

  public boolean canEditRoute() {
    return false;
  }

  /**
   * Builds a maps URL describing this route's start, destination and travel
   * mode.
   */
  @Override
  public String getShareUrl() {
    // Tracking happens only when analytics is enabled; the URL itself comes from the route's share
    // data.
    if (AppConfig.isAnalyticsEnabled()) {
      AnalyticsTracker.trackBeam("Directions");
    }
    return getMapState().getShareData();
  }
}

package app.layer;

import app.layer.menu.MenuHelper;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Container;
import com.google.googlenav.Feature;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.ViewItem;
import com.google.googlenav.ui.wizard.BackState;

import directions.DirectionsRoute;
import directions.RouteData;
import directions.RouteItem;
import directions.Waypoint;

import geo.GeoPoint;
import geo.LayerContext;
import geo.LayerServices;
import geo.ZoomLevel;

import input.TouchEvent;

import log.UserEventReporter;

/**
 * Base for layers that step through a route container, moving the selection, the bubble and the
 * map with each step.
 */
public abstract class AbstractStepLayer extends Layer {

  protected boolean firstMove = true;

  /** Set while the layer ignores key presses. */
  private boolean keyInputDisabled;

  /** Set once a route of the result is chosen; until then the step keys pick one. */
  private boolean routeChosen;

  /** Default zoom level for first move. */
  private static final ZoomLevel DEFAULT_LEVEL = ZoomLevel.of(18);
  /**
   * Pixel offsets are smaller on Ice Cream Sandwich and later.
   */
  private static final int OFFSET_LARGE = AndroidVersions.isIceCreamSandwichOrLater() ? 9 : 14;
  private static final int OFFSET_MEDIUM = AndroidVersions.isIceCreamSandwichOrLater() ? 7 : 9;
  private static final int OFFSET_SMALL = AndroidVersions.isIceCreamSandwichOrLater() ? 5 : 7;

  protected AbstractStepLayer(UiHost uiHost, LayerServices lsrv,
      LayerContext layerContext, LayerController layerController, Container container) {
    super(uiHost, lsrv, layerContext, layerController, container);
  }

  /** Makes the layer's menu helper; the base makes none. */
  protected MenuHelper createMenuHelper() {
    return null;
  }

  /**
   * Handles clicks on the bubble.
   *
   * @param clickedView The clicked ViewItem
   * @return true if the click was handled
   */
  protected boolean handleItemClick(ViewItem clickedView, int returnState) {
    boolean handled = false;
    if (bubbleItem != null && clickedView == bubbleItem) {
      // Only the arrival item opens the destination's place, when the destination has one. Every
      // other bubble click falls back to a '#' key press.
      if (getCurrentItem() instanceof RouteItem) {
        RouteItem ri = (RouteItem) getCurrentItem();
        if (ri.isArrival()) {
          Waypoint destination = getMapState().getEnd();
          if (destination != null && destination.getPlace() != null) {
            openWizard(destination, returnState);
            handled = true;
          }
        }
      }
      if (!handled) {
        onKeyPress('#', 13);
        handled = true;
      }
    } else {
      handled = super.onItemSelected(clickedView);
    }
    return handled;
  }

  /** Handles the key as if it were pressed: its character and key code, with no action. */
  private boolean onKeyPress(char keyChar, int keyCode) {
    return handleKey(new TouchEvent(keyCode, keyChar, 0, false));
  }

  protected void openWizard(Waypoint destination, int returnState) {
    // The back state is pushed first, so going back lands on returnState.
    host.getBackStack().push(new BackState(returnState));
    host.openPlace(destination.getPlace(),
        (byte) 2, false);
  }

  /**
   * @return directions (abstract map state) instance
   */
  public DirectionsRoute getMapState() {
    return (DirectionsRoute) container;
  }

  @Override
  public int getTopOffset(Feature feature) {
    return 0;
  }

  @Override
  public int getLeftOffset(Feature feature) {
    // Type 3 features use the density offset; other features use the negated feature offset.
    return feature.getType() == 3 ? getOffsetForDensity() : -getOffset(feature);
  }

  public static int getOffsetForDensity() {
    double density = Config.getInstance().getDensity();
    // Density up to 1 uses the small offset, up to 1.5 the medium one, and anything higher the
    // large one. All are negative, e.g. density 2 on Ice Cream Sandwich gives -9.
    return density <= 1 ? -OFFSET_SMALL : density <= 1.5
        ? -OFFSET_MEDIUM : -OFFSET_LARGE;
  }

  protected void moveTo(int step, boolean move, boolean animate) {
    // Read before selectItem changes the selection, because it sets the animation delays and the
    // step count.
    final int originalStep = container.getSelectedIndex();
    final RouteData directions = (RouteData) container;
    ZoomLevel z = viewport.getZoom();

    // Only the first move zooms in to at least level 18; later moves keep the current zoom.
    if (firstMove && DEFAULT_LEVEL.isGreaterThan(z)) {
      /* Default zoom level when moving to first location */
      z = DEFAULT_LEVEL;
    }
    // Cleared even when the step is out of range or the map is not moved.
    firstMove = false;

    setSelectedIndex(step);
    refreshBubble();

    // An out-of-range step still selects and refreshes the bubble, but never moves the map or
    // logs.
    if (step >= 0 && step < container.getFeatureCount() && move) {
      if (animate) {
        final int oldDelay;
        final int newDelay;
        // -1 means nothing was selected. Both delays are then 0, so the map only recenters.
        if (originalStep != -1) {
          oldDelay = directions.getDelay(originalStep);
          newDelay = directions.getDelay(step);
        } else {
          oldDelay = newDelay = 0;
        }
        
        if (oldDelay == newDelay) {
          centerOnSelection(false, z);
        } else {
          GeoPoint[] routes = directions.getPoints();
          GeoPoint[] newRoutes = null;
          if (routes != null) {
            // A copy is changed so the route's own point array stays untouched. newDelay must be a
            // valid index into it.
            newRoutes = copyRoutes(routes, routes.length);
            newRoutes[newDelay] = getBubbleCenter(container.getFeature(step).getLocation(), z);
          }
          // Example: moving from step 2 to step 5 animates over 3 steps.
          int steps = Math.abs(originalStep - step);
          viewport.lookAt(newRoutes, oldDelay, newDelay, steps, z);
        }
      } else {
        centerOnSelection(true, z);
      }
      UserEventReporter.logEventWithDetail(18,
          "dd", String.valueOf(step));
    }
  }

  /**
   * Returns a new array of the given length holding the first entries of the given points.
   */
  private GeoPoint[] copyRoutes(GeoPoint[] routes, int len) {
    GeoPoint[] newPts = new GeoPoint[len];
    System.arraycopy(routes, 0, newPts, 0, Math.min(routes.length, len));
    return newPts;
  }

  @Override
  protected int getScrollOffset() {
    return -getBubbleOffset();
  }


  protected boolean isKeyInputDisabled() {
    return keyInputDisabled;
  }

  protected boolean isRouteChosen() {
    return routeChosen;
  }

  /** Chooses the result's route at the index and has the layer drawn again. */
  private void selectRoute(int index) {
    getMapState().setRouteIndex(index);
    routeChosen = true;
    notifyChanged();
  }

  @Override
  public boolean onKeyDown(TouchEvent event) {
    boolean used = false;
    if (!isKeyInputDisabled()) {
      int key = event.getKeyCode();
      // Before a route is chosen, these keys pick a route, using 0 when the stored choice is out
      // of range. Afterwards 54 steps forward and 52 back, clamped to [0, size-1].
      if (key == 54 || key == 52) {
        if (!isRouteChosen() && AppConfig.getInstance().isRouteSelectionEnabled()) {
          int selectedRoute = getMapState().getRouteIndex();
          if ((selectedRoute < 0) || (selectedRoute >= container.getFeatureCount())) {
            selectedRoute = 0;
          }
          container.setSelectedIndex(selectedRoute);
          selectRoute(selectedRoute);
          used = true;
        } else {
          int step = container.getSelectedIndex();
          if (key == 54) {
            step++;
            step = Math.min(step, container.getFeatureCount() - 1);
          } else {
            step--;
            step = Math.max(step, 0);
          }
          moveTo(step, true, true);
          DirectionsLayer.logActionCode(key == 54 ? "cn" : "cp");
          used = true;
        }
      }
    }
    return used;
  }
}

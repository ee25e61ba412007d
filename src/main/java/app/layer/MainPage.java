/*
 * Layer page showing a directions route over the map, with its layout work handed to one
 * LayoutMode picked from the app config. activate swaps in a copy of the route, takes the old
 * route off the map and enters the layout mode. deactivate resets the menu state and exits the
 * mode, while register pushes the page back on the layer stack and re-adds the old route. The
 * container is cast to both DirectionsRoute and PublicTransitRoute, so it must be both. While the
 * turn-by-turn screen is up, back asks for confirmation, and a yes reloads through ReloadTask.
 */
package app.layer;

import android.content.res.Configuration;

import app.cache.BuildingManager;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Container;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.LayerRecord;
import com.google.googlenav.ui.LineRecord;
import com.google.googlenav.ui.PlaceLabels;
import com.google.googlenav.ui.RouteElement;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.MapViewDelegate;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.ViewItem;
import com.google.googlenav.ui.view.ViewOverlay;
import com.google.googlenav.ui.view.android.MapsDialogActivity;
import com.google.googlenav.ui.view.android.RideaboutManager;
import com.google.googlenav.ui.wizard.WizardComponents;

import directions.DirectionsRoute;
import directions.PublicTransitRoute;
import geo.LayerContext;
import geo.LayerServices;
import input.TouchEvent;
import navigation.ui.NavigationDialog;
import offline.api.OfflineMapController;
import log.CoalescingTask;
import util.StringUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class MainPage extends AbstractStepLayer {
  /**
   * Set when offline data is available on first show or when isReady sees a download; once set it
   * stays set until resetMenu clears it.
   */
  private boolean needsReload;
  /**
   * Guards the one-time offline check in onShow; resetMenu clears it so the next show checks
   * again.
   */
  private boolean initialized;
  private CoalescingTask task;
  /**
   * Set by startLoadTask; while set, showConfirmDialog does nothing.
   */
  private boolean dialogShown;
  private OfflineMapController controller;
  private Container previousState;
  private ViewOverlay dialog;
  /**
   * mapLayer and mapView are filled in by activate before layoutMode.enter, which relies on them.
   */
  RideaboutManager mapLayer;
  MapViewDelegate mapView;
  /**
   * SimpleLayoutMode.enter sets it; both exits check it for null before hiding it.
   */
  ViewOverlay overlay;
  private final LayoutMode layoutMode;
  /** The turn-by-turn screen over the page; null until createNavigator makes it. */
  private MapsDialogActivity navigator;

  public MainPage(UiHost uiHost, LayerServices layerServices,
      LayerContext layerContext, LayerController layerController,
      Container container) {
    super(uiHost, layerServices, layerContext, layerController, container);
    this.layoutMode = createLayoutMode();
  }

  public MainPage(UiHost uiHost, LayerServices layerServices,
      LayerContext layerContext, LayerController layerManager) {
    this(uiHost, layerServices, layerContext, layerManager, null);
  }

  private LayoutMode createLayoutMode() {
    // Tablet UI takes precedence; otherwise the action-bar mode when there is an action bar, else
    // the simple mode.
    if (AppConfig.getInstance().isTabletUi()) {
      return new TabletLayoutMode(this);
    }

    return AppConfig.getInstance().hasActionBar() ? new ActionBarLayoutMode(this) : new SimpleLayoutMode(this);
  }

  @Override
  public boolean activate() {
    // Keeps the outgoing model before replacing it with a copy of its route, and takes it off the
    // map until register shows it again. It is cast to DirectionsRoute here and in register.
    previousState = container;
    container = getRequest().copyRoute();
    host.removeRoute((DirectionsRoute) previousState);
    PreferenceReader.register(this);
    mapView = MapViewDelegate.getInstance();
    mapLayer = RideaboutManager.getInstance();
    controller = OfflineMapController.getInstance();
    // Hides the offline controller and then shows its message for the transit route before the
    // layout mode lays out the map.
    controller.hide();
    controller.showMessage(getState(), this);
    // Must follow the assignments above, since enter uses mapView and mapLayer.
    layoutMode.enter();
    return true;
  }

  @Override
  public String getTitle() {
    return StringResources.getString(1257);
  }

  @Override
  public int getLayerId() {
    return 18;
  }

  /**
   * Hands the map view's controller and overlay to mapLayer, then hides the map view and stops the
   * overlay. The action-bar and simple layout modes call this from enter.
   */
  final void refreshLayout() {
    if (mapView.isVisible()) {
      mapView.refresh();
    }
    InviteDialog.getInstance().hideLocationView();
    InviteDialog.getInstance().setCompassMargin(0, mapView.getHeight());
    applyConfiguration(getConfiguration());
    mapLayer.setMapLayer(mapView.getController());
    mapView.onCreate();
    mapLayer.setExtraLayer(mapView.getOverlay());
    mapView.hide();
    mapLayer.stopOverlay();
  }

  void applyConfiguration(Configuration config) {
    // Only when the mode is enabled and the map view reports a change does it reset the compass
    // margin to the new height and hand the controller over again.
    if (layoutMode.isEnabled() && mapView.onConfigurationChanged(config)) {
      InviteDialog.getInstance().setCompassMargin(0, mapView.getHeight());
      mapLayer.setMapLayer(mapView.getController());
      mapLayer.stopOverlay();
    }
  }

  public boolean isReady() {
    // The OR makes needsReload sticky: one true from isDownloading keeps it true until resetMenu.
    needsReload |= controller.isDownloading();
    return needsReload;
  }

  @Override
  public void onShow() {
    super.onShow();
    mapLayer.setController(this);
    // First show after activation: with offline data available the page only marks a reload as
    // needed; otherwise it resets the controller. Either way, later shows skip this.
    if (!initialized) {
      if (controller.isOfflineAvailable()) {
        initialized = true;
        needsReload = true;
      } else {
        controller.reset();
        initialized = true;
      }
    }
  }

  @Override
  public void onHide() {
    mapLayer.clearController();
    super.onHide();
  }

  @Override
  public void onResume() {
    controller.startUp();
  }

  @Override
  public int getLayerType() {
    return 21;
  }

  @Override
  public void goBack() {
    handleBack();
  }

  /**
   * Always returns true, so back is consumed. In navigation mode it only asks for confirmation;
   * otherwise it leaves the map and updates the location marker.
   */
  private boolean handleBack() {
    if (isInNavigationMode()) {
      showConfirmDialog();
    } else {
      onLeaveMap();
      mapLayer.updateLocationMarker();
    }
    return true;
  }

  /**
   * Reached from action 2900 and from ReloadTask; pushes this page again and puts back the route
   * that activate removed.
   */
  public void register() {
    host.getLayerManager().pushLayer(this);
    host.addRoute((DirectionsRoute) previousState);
  }

  @Override
  public void deactivate() {
    resetMenu();
    PreferenceReader.unregister(this);
  }

  private void resetMenu() {
    controller.hide();
    mapLayer.reset();
    controller.dismiss();
    controller.clearCache();
    layoutMode.exit();
    initialized = false;
    needsReload = false;
  }

  @Override
  public boolean onItemSelected(ViewItem item) {
    return super.handleItemClick(item, 27);
  }

  @Override
  public String getDescription() {
    String source = PlaceLabels.getDisplayLabel(this.getRequest().getStart());
    return StringUtil.format(StringResources.getString(1213),
        new String[] {source});
  }

  @Override
  protected void setContainer(Container menuState) {
    container = menuState;
    // On tablets, a container with features but no selection (-1) gets its first feature selected.
    if (menuState.getSelectedIndex() == -1 && AppConfig.getInstance().isTabletUi()
        && menuState.getFeatureCount() > 0) {
      setSelectedIndex(0);
    }
  }

  private PublicTransitRoute getState() {
    return (PublicTransitRoute) container;
  }

  /** The route the page shows, as readState reads it and writeState writes it. */
  private DirectionsRoute getRequest() {
    return (DirectionsRoute) container;
  }

  /**
   * Returns whether the key is consumed. '#' is always consumed: in navigation mode it selects the
   * current item, otherwise it enters state 0. Other keys reach the feature check, where a key
   * code the offline controller does not enable is left unconsumed.
   */
  @Override
  protected boolean handleKey(TouchEvent routeListItem) {
    boolean consumed = true;
    if (routeListItem.getKeyChar() == '#') {
      if (isInNavigationMode()) {
        logPair("m", "#");
        selectItem(container.getSelectedIndex());
      } else {
        logPair("l", "#");
        enterState(0, null);
      }
    } else {
      if (!isInNavigationMode()) {
        // Action 7 is consumed only when a step lies at the map center.
        if (findPlacemarkIndex(viewport.getCenter()) >= 0 && routeListItem.getAction() == 7) {
          return consumed;
        }
        // Action 8 acts as back. Neither check runs while a dialog is showing.
        if (routeListItem.getAction() == 8) {
          return handleBack();
        }
      }
      if (!OfflineMapController.getInstance().isFeatureEnabled(routeListItem.getKeyCode())) {
        consumed = false;
      }
    }
    return consumed;
  }

  /**
   * An index outside 0 to featureCount-1 clears the selection instead of moving; with 3 features,
   * both -1 and 3 clear it. Off tablets it then always enters state 0.
   */
  private void selectItem(int selected) {
    logPair("m", String.valueOf(selected));
    if (selected >= 0 && selected < container.getFeatureCount()) {
      moveTo(selected, true, false);
    } else {
      setSelectedIndex(-1);
    }
    if (!AppConfig.getInstance().isTabletUi()) {
      enterState(0, null);
    }
  }

  @Override
  public int getViewHeight() {
    return MapViewDelegate.getInstance().getHeight();
  }

  @Override
  protected void onReturnToMap() {
    layoutMode.onConfigChanged();
    super.onReturnToMap();
  }

  @Override
  protected void onLeaveMap() {
    super.onLeaveMap();
    layoutMode.pause();
  }

  /**
   * Returns false only for ids the switch does not list; every listed id counts as handled, even
   * when a busy check skips its work.
   */
  @Override
  public boolean handleAction(int selected, int anchor, Object selection) {
    boolean handled = true;
    switch (selected) {
    case 1: // falls through to 200
      // When not busy, action 1 starts location tracking and then, by falling through, selects the
      // anchor just as 200 does.
      if (!isBusy()) {
        DirectionsLayer.logActionCode("sb");
        host.getLocationTracker().startTracking(true);
      }
    case 200:
      if (!isBusy()) {
        selectItem(anchor);
      }
      break;
    case 241:
      if (!isInNavigationMode() && !isBusy()) {
        enterState(0, null);
      }
      break;
    case 1017:
      handleBack();
      break;
    case 2900:
      register();
      break;
    case 2901:
      showConfirmDialog();
      break;
    case 2902:
      handleEmptyAction();
      break;
    case 2903:
      controller.resume();
      break;
    case 2904:
      host.getWizardManager().finishNavPanel();
      break;
    default:
      handled = false;
    }
    return handled;
  }

  private void handleEmptyAction() {

  }

  /**
   * Busy means the wizard's suggest or address panel is open; actions 1, 200 and 241 do nothing
   * then.
   */
  public boolean isBusy() {
    WizardComponents wizard = host.getWizardManager().getPanels();
    return wizard.hasSuggestPanelOpen() || wizard.hasAddressPanelOpen();
  }

  @Override
  public LayerRecord[] getRecords() {
    // One record per pair of neighbouring steps, styled from the first step of the pair: 4 steps
    // give 3 records (0-1, 1-2, 2-3). A single step gives an empty array, and no state or no steps
    // gives null.
    LineRecord[] markerArray = null;
    PublicTransitRoute state = getState();
    if (state != null) {
      int count = state.getStepCount();
      if (count >= 1) {
        markerArray = new LineRecord[count - 1];
        for (int i = 0; i < count -1; i++) {
          RouteElement item = new RouteElement(state, i, i + 1);
          item.setKind(state.getStep(i).getKind());
          item.setStyle(DirectionsLayer.resolveStyle(state.getStep(i), BuildingManager.getInstance()));
          markerArray[i] = item;
        }
      }
    }
    return markerArray;
  }

  @Override
  public boolean keepsState() {
    return true;
  }

  @Override
  protected boolean readState(DataInput resultState) throws IOException {
    container = DirectionsRoute.read(resultState, TextFormatter.getInstance().getIconCache());
    return true;
  }

  @Override
  protected void writeState(DataOutput responseState) throws IOException {
    getRequest().writeTo(responseState);
  }

  /** Whether the turn-by-turn screen is up over the page. */
  private boolean isInNavigationMode() {
    return navigator != null && navigator.isShowing();
  }

  protected void prepareNavigator() {
    // Empty
  }

  protected void createNavigator() {
    navigator = new NavigationDialog(this);
  }

  @Override
  protected boolean hasTitle() {
    return true;
  }

  protected boolean hasMenu() {
    return true;
  }

  @Override
  public int getMenuResId() {
    return 2131820574;
  }

  @Override
  public void setActive(boolean active) {
  }

  public void showConfirmDialog() {
    // Once a reload has started, no further confirmation is shown; the answer goes to a new
    // DialogCallback.
    if (!dialogShown) {
      host.getWizardManager().showConfirmation(StringResources.getString(1194),
          StringResources.getString(1193),
          StringResources.getString(892),
          StringResources.getString(107),
          false,
          null,
          new DialogCallback(this));
    }
  }

  final void startLoadTask() {
    // dialogShown is set first, so showConfirmDialog stays silent from here on; ReloadTask calls
    // register when it runs deferred.
    dialogShown = true;
    task = new ReloadTask(this, host.getRequestQueue(), host.getTaskQueue(), true);
    task.start();
  }

  final void showTooltip() {
    // Keeps the added button so hideTooltip can hide it; its clicks go to NavigationListener,
    // which sends action 2904.
    dialog = InviteDialog.getInstance().addTouchButton(20,
        new NavigationListener(this), null);
  }

  final void hideTooltip() {
    if (dialog != null) {
      dialog.hide();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration configuration) {
    if (layoutMode.isEnabled()) {
      // In navigation mode the navigator takes the new configuration; otherwise the page's own map
      // view does.
      if (isInNavigationMode()) {
        ((NavigationDialog) navigator).applyConfiguration(configuration);
      } else {
        applyConfiguration(configuration);
      }
    }
  }

  final Configuration getConfiguration() {
    return TextFormatter.getContext().getResources().getConfiguration();
  }
}

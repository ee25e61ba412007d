/*
 * Shows a transit trip's stops on the map and in a TransitLineActivity dialog. setContainer and
 * registerAndUpdate select the trip's initial stop, raised to 0 if negative, and center the map on
 * the first feature. onKeyDown steps the selection for key codes 54 and 52, and updateState reacts
 * to the back state on top of the host's stack by dismissing the layer, reopening a wizard, or
 * showing, toggling or closing the dialog. exit queues a save of an edited tip list whose
 * ControllerCallback later calls finishWithDefault; otherwise it finishes at once. getRecords
 * splits the trip's line into colored segments around the point index's active range.
 */
package app.layer;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Container;
import com.google.googlenav.Feature;
import com.google.googlenav.PointIndex;
import com.google.googlenav.Stop;
import com.google.googlenav.TipList;
import com.google.googlenav.TipListRequest;
import com.google.googlenav.TransitRoute;
import com.google.googlenav.TransitTrip;
import com.google.googlenav.WizardStep;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.LayerRecord;
import com.google.googlenav.ui.LineRecord;
import com.google.googlenav.ui.TransitLineRoute;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.view.dialog.TransitLineActivity;
import com.google.googlenav.ui.wizard.BackState;
import settings.AppSettings;
import input.TouchEvent;
import geo.GeoPoint;
import geo.LayerContext;
import geo.LayerServices;

import java.util.List;

/**
 * Layer that shows the legs of a transit trip.
 */
public class TransitListController extends DetailsLayer {

  protected TransitListController(UiHost view, LayerServices services,
      LayerContext modelHolder, LayerController controller,
      Container container) {
    super(view, services, modelHolder, controller, container);
  }

  @Override
  public boolean activate() {
    // State 3 is set before the base activation runs.
    setState((byte) 3);
    return super.activate();
  }

  @Override
  protected boolean handleKey(TouchEvent event) {
    // Action 35 with key 13 shows the dialog only when it is hidden, pushing back state 38. Action
    // 8 runs updateState, since handlesEscape is always true. Anything else returns false for
    // other handlers.
    boolean processed = true;
    if (event.getAction() == 35 && event.getKeyCode() == 13
        && !isDialogVisible()) {
      showView(38, null);
    } else if (event.getAction() == 8 && handlesEscape()) {
      updateState();
    } else {
      processed = false;
    }

    return processed;
  }

  /**
   * The layer is removed first, so the active layer found afterwards is the one left underneath,
   * and it re-attaches its overlays.
   */
  private void dismissCurrentStep() {
      removeListener();
      Layer source = host.getLayerManager().getActiveLayer();
      if (source != null) {
          source.attachOverlays();
      }
  }

  /**
   * Removes this layer from the host's layer manager.
   */
  public void removeListener() {
      host.getLayerManager().removeLayer(this);
  }

  @Override
  public int getItemOrder(Feature feature) {
      return 0;
  }

  @Override
  public int getOffset(Feature feature) {
      return 0;
  }

  public boolean handlesEscape() {
      return true;
  }

  public void invalidate(boolean clearCache) {
  }

  @Override
  public void onHide() {
      // Overlays are detached before the base hide and attached after the base show, mirroring
      // each other.
      detachOverlays();
      super.onHide();
  }

  @Override
  public void onShow() {
      super.onShow();
      attachOverlays();
  }

  @Override
  protected void setContainer(Container container) {
      // The container must be a TransitTrip or the cast below throws. A negative initial index
      // selects 0; for example, -1 gives 0.
      this.container = container;

      int initialIndex = ((TransitTrip) container).getInitialIndex();
      setSelectedIndex(initialIndex < 0 ? 0 : initialIndex);

      updateDisplay();
  }

  private void updateDisplay() {
      // Centers on feature 0, not on the selected one, so the container needs at least one
      // feature.
      GeoPoint point = container.getFeature(0).getLocation();
      viewport.setCenter(point);
  }

  @Override
  protected void createDialog() {
      dialog = new TransitLineActivity(this);
  }

  /**
   * Acts only while the dialog is hidden. Code 54 moves to the next stop, clamped to the last
   * index, and 52 to the previous one, clamped at 0. For example, with 5 stops at index 4, key 54
   * gives min(5, 4) = 4. While busy the index is kept but still re-selected and redrawn, and true
   * is returned.
   */
  @Override
  public boolean onKeyDown(TouchEvent event) {
      boolean processed = false;

      if (!isDialogVisible()) {
          int keyCode = event.getKeyCode();
          if (keyCode == 54
              || keyCode == 52) {
              int index = container.getSelectedIndex();

              if (!isBusy()) {
                  if (keyCode == 54) {
                      index = Math.min(index + 1, container.getFeatureCount() - 1);
                  } else {
                      index = Math.max(index - 1, 0);
                  }
              }
              // With no features the clamp above yields count - 1 = -1, which this check raises to
              // 0.
              if (index < 0) {
                  index = 0;
              }

              ((TransitTrip) container).setSelectionSource((byte) 1);
              setSelectedIndex(index);

              refreshBubble();
              updateRouteView(true);

              processed = true;
          }
      }
      return processed;
   }

  /**
   * Updates the map for the selected leg.
   */
  protected void updateRouteView(boolean immediate) {
      // With animation on, the map animates to the selection unless an immediate update is asked
      // for, keeping the zoom. Otherwise it jumps to the selected stop's clamped center.
      if (AppConfig.getInstance().isAnimationEnabled()) {
          centerOnSelection(!immediate, viewport.getZoom());
      } else {
          viewport.setCenter(clampCenter(container.getSelectedFeature().getLocation(), viewport.getZoom()));
      }
  }

  @Override
  public void updateState() {
      // The top back state is only peeked, not popped, so a back state must already be on the
      // stack.
      BackState backState = host.getBackStack().peek();
      switch (backState.getState()) {
          case 0:
              dismissCurrentStep();
              break;
          case 31:
              // The layer is removed before the wizard step is reset to 0 and the wizard reopened
              // in mode 2.
              removeListener();
              ((WizardStep) backState.getContext()).setStep(0);
              host.openWizard(backState.getContext(), (byte) 2);
              break;
          case 37:
              showView(0, (Object) null);
              break;
          case 38:
              openView(0, (Object) null);
              break;
          case 39:
              closeView(0, (Object) null);
              break;
          default:
              break;
      }
  }

  /**
   * Shows the layer's dialog over the map. A non-zero back state is pushed first, so back returns
   * to it.
   */
  private void showView(int backState, Object data) {
      pushBackState(backState, data);
      if (dialog == null) {
          // The dialog is created lazily on first show and reused afterwards.
          createDialog();
      }
      dialog.show();
  }

  /**
   * Hides the layer's dialog, showing the map. A non-zero back state is pushed first.
   */
  private void closeView(int backState, Object data) {
      pushBackState(backState, data);
      closePanels();
  }

  /**
   * Switches between the dialog and the map: hides the dialog while it shows, else shows it.
   */
  private void openView(int backState, Object data) {
      if (isDialogVisible()) {
          closeView(backState, data);
      } else {
          showView(backState, data);
      }
  }

  private void pushBackState(int backState, Object data) {
      // updateState passes 0, so reacting to a back state never pushes another one.
      if (backState != 0) {
          host.getBackStack().push(new BackState(backState, data));
      }
  }

  @Override
  public boolean handleAction(int verb, int verbMod, Object data) {
      boolean processed;
      switch (verb) {
          case 1:
              // Verb 1 toggles the dialog. When it is visible, openView closes it and pushes 37,
              // so back later runs showView; when it is hidden, it shows and pushes 39, so back
              // closes it.
              openView(isDialogVisible() ? 37
                  : 39, (Object) null);
              processed = true;
              break;
          default:
              processed = super.handleAction(verb, verbMod, data);
      }
      return processed;
  }

  @Override
  protected void exit() {
      // The tip list is the selected stop's view. With changes, a save request is queued and
      // finishing waits for ControllerCallback.onComplete; a cancelled save leaves the layer open.
      // Without changes the layer finishes at once.
      final TipList route = getCurrentRoute();
      if (route.hasChanges()) {
          AppSettings.getInstance().addRequest(new TipListRequest(route, new ControllerCallback(
              this, route)));
      } else {
          finishWithDefault();
      }
  }

  private TipList getCurrentRoute() {
      return (TipList) ((Stop) container.getSelectedFeature()).getView();
  }

  /**
   * Package-private so ControllerCallback can finish the layer. It pushes back state 38 and then
   * runs the base exit.
   */
  final void finishWithDefault() {
      host.getBackStack().push(
          new BackState(38, null));

      super.exit();
  }

  @Override
  public int getLayerType() {
      // Type 24 is the value MenuController compares when resolving layers.
      return 24;
  }

  @Override
  public LayerRecord[] getRecords() {
      TransitTrip route = (TransitTrip) container;
      PointIndex legInfo = route.getPointIndex();

      List stops = route.getStops();
      Stop[] stopArray = new Stop[stops.size()];
      stopArray = (Stop[]) stops.toArray(stopArray);
      int validLegLast = legInfo.getActiveStart();
      int validLegThrough = legInfo.getActiveEnd();
      int route1Color = route.getLineInfo().getStyle().getColor();
      LayerRecord[] polys;

      if (validLegThrough < 0) {
          polys = new LineRecord[] {
              new TransitLineRoute(
                  stopArray,
                  0,
                  validLegLast + 1,
                  legInfo,
                  -7829368,
                  TransitLineRoute.toInt(true)),
              new TransitLineRoute(
                  stopArray,
                  validLegLast,
                  legInfo.size(),
                  legInfo,
                  route1Color,
                  TransitLineRoute.toInt(false)), };
      } else {
          polys = new LineRecord[] {
                  new TransitLineRoute(
                      stopArray,
                      0,
                      validLegLast + 1,
                      legInfo,
                      -7829368,
                      TransitLineRoute.toInt(true)),
                  new TransitLineRoute(
                      stopArray,
                      validLegLast,
                      validLegThrough + 1,
                      legInfo,
                      route1Color,
                      TransitLineRoute.toInt(false)),
                  new TransitLineRoute(
                      stopArray,
                      validLegThrough,
                      legInfo.size(),
                      legInfo,
                      -7829368,
                      TransitLineRoute.toInt(false)), };
      }
      return polys;
  }

  /**
   * The line the trip rides, whose directions the dialog shows.
   */
  public TransitRoute getRoute() {
      return ((TransitTrip) container).getLineInfo().getStyle();
  }

  /** Selects the trip's first stop again. */
  private void resetView() {
      // A negative initial index is raised to 0.
      int initialIndex = ((TransitTrip) container).getInitialIndex();
      setSelectedIndex(initialIndex < 0 ? 0 : initialIndex);
  }

  public void registerAndUpdate() {
      // The selection is reset before the layer is added, then the map is centered on the first
      // feature.
      resetView();
      host.getLayerManager().addLayer(this);
      updateDisplay();
  }

  @Override
  public int getMenuResId() {
      // MenuController maps this planner menu to TRANSIT mode.
      return R.menu.planner;
  }
}

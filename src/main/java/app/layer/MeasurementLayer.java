/*
 * A map layer for measuring a path. After the start button activates it, long presses add points,
 * which are drawn as a polyline, and a summary bar shows total distance plus ascent and descent.
 * Points live in the pair's second stack (current); the first stack (undo) receives one end marker
 * once all elevations are in. Each added point queues an ElevationRequest whose
 * MeasurementResultCallback fills a slot in measurementLists and raises resolvedCount. Until
 * resolvedCount equals the point count, the summary shows '--'. Deactivating clears both stacks
 * and all per-run state.
 */
package app.layer;

import com.google.common.collect.ImmutableList;
import com.google.googlenav.Container;
import com.google.googlenav.ContainerPair;
import com.google.googlenav.Feature;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.DistanceFormatter;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.LayerRecord;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.android.ElevationChartCard;
import com.google.googlenav.ui.view.InviteDialog;
import com.google.googlenav.ui.view.ViewOverlay;
import elevation.ElevationCallback;
import elevation.ElevationRequest;
import elevation.ElevationSample;
import elevation.ElevationUtil;
import geo.GeoPoint;
import geo.LayerContext;
import geo.LayerServices;
import geo.PolylineOverlay;
import handler.ControllerHandler;
import handler.MeasurementHandler;
import input.DialogResult;
import input.TouchEvent;
import java.util.List;
import java.util.Vector;
import labs.OverlayLab;
import log.UserEventReporter;
import settings.AppSettings;
import util.StringUtil;

public class MeasurementLayer extends Layer {

  // The list of measurement lists - this allows us to handle out of order
  // elevation results.
  List measurementLists;

  // The number of resolved elevation runs.
  int resolvedCount;
  private ViewOverlay startPanel;
  private ViewOverlay stopPanel;
  private ElevationChartCard infoBar;
  private boolean active = false;
  private LayerRecord[] overlays;

  public MeasurementLayer(UiHost host, LayerServices services,
      LayerContext context, LayerController adapter) {
    // getUndoStack reads the first MeasurementStack of this pair and getCurrentStack reads the
    // second.
    super(host, services, context, adapter, new ContainerPair(new MeasurementStack(), new MeasurementStack()));
    // The layer starts inactive with fresh elevation bookkeeping, so refreshPanels shows the start
    // button.
    resetState();
    refreshPanels();
  }

  private void resetState() {
    this.measurementLists = new Vector();
    this.resolvedCount = 0;
  }

  public boolean isActive() {
    return active;
  }

  /**
   * Shows the stop button while active and the start button otherwise, hiding and forgetting the
   * other button first.
   */
  final void refreshPanels() {

    // --- Show the right panel ---

    if (this.active) {
      hideStartPanel();
      this.stopPanel = InviteDialog.getInstance().addTouchButton(
          10, new MeasurementStopListener(this), null);
    } else {
      hideStopPanel();
      this.startPanel = InviteDialog.getInstance().addTouchButton(
          9, new MeasurementStartListener(this), null);

    }
  }

  private void hideStartPanel() {
    if (this.startPanel != null) {
      this.startPanel.hide();
      this.startPanel = null;
    }
  }

  private void hideStopPanel() {
    if (this.stopPanel != null) {
      this.stopPanel.hide();
      this.stopPanel = null;
    }
  }

  private void hideInfoBar() {
    if (this.infoBar != null) {
      this.infoBar.hide();
      // Elevation data is cleared along with the bar, so a later bar starts empty.
      this.infoBar.setElevationData((List) null);
      this.infoBar = null;
    }
  }

  /**
   * @see Layer#onLongPress(DialogResult, boolean)
   */
  @Override
  protected boolean onLongPress(DialogResult point, boolean longClick) {
    // A point is added only while measuring, with the map visible and for a hold gesture; the
    // screen position is converted to a geographic point first.
    if (this.active && this.host.isMapVisible() && point.isHold()) {
      return addPoint(this.services.fromScreen(point.getX(), point.getY()));
    } else {
      return false;
    }
  }

  /**
   * Returns false when measuring is off or the current top layer is busy. Otherwise it appends the
   * point, redraws, updates the summary and queues elevation data: just the point for the first
   * one, the path from the previous point for later ones. Example: for a third tap the count is 3,
   * so getFeature(1) is the previous point.
   */
  public boolean addPoint(GeoPoint point) {
    if (this.active) {
      Layer top = this.host.getLayerManager().getCurrentLayer();
      if (top == null || !top.isBusy()) {
        getCurrentStack().add(new MeasurementItem(point));
        if (getCurrentStack().getFeatureCount() == 2) {
          // Logged when the second point forms the first measurable segment.
          UserEventReporter.logEventWithDetail(71, "u-add", "" + OverlayLab.INSTANCE.getId());
        }
        updateOverlays();
        notifyChanged();
        // This runs before the new segment's request is queued, so resolvedCount lags the point
        // count and the summary shows '--' until that callback arrives.
        refreshSummary();
        if (getCurrentStack().getFeatureCount() == 1) {
          addMeasurementList(null, point);
        } else {
          Feature prev = getCurrentStack().getFeature(
              getCurrentStack().getFeatureCount() - 2);
          addMeasurementList(prev.getLocation(), point);
        }
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Reserves an empty slot at the end of measurementLists. The callback is bound to that slot's
   * index and to this exact list instance, so results are stored by position whatever order they
   * arrive in.
   */
  private void addMeasurementList(GeoPoint prev, GeoPoint point) {
    List elevationSegments;
    if (prev == null) {
      elevationSegments = ImmutableList.of(point);
    } else {
      elevationSegments = ElevationUtil.pathBetween(prev, point);
    }
    List lists = this.measurementLists;
    lists.add(ImmutableList.of());
    int offset = lists.size() - 1;
    ElevationCallback callback = new MeasurementResultCallback(this, offset, lists);
    ElevationRequest request = new ElevationRequest(elevationSegments, callback);
    AppSettings.getInstance().addRequest(request);
  }

  /**
   * No points show nothing, one point shows its altitude, and two or more show distance, ascent
   * and descent.
   */
  final void refreshSummary() {
    int size = getCurrentStack().getFeatureCount();
    if (size != 0) {
      if (size == 1) {
        updateSingleSummary();
      } else {
        updateSummary();
      }
    }
  }

  private void updateSummary() {
    int totalDistance = computeTotalDistance();
    // A total of 0, for example two points at the same spot, leaves the bar unchanged.
    if (totalDistance > 0) {
      String distanceText = DistanceFormatter.formatDistanceSpoken(
          totalDistance, 0);
      if (this.infoBar == null) {
        this.infoBar = new ElevationChartCard(InviteDialog.getInstance()
            .getButtonContainer());
      }
      String ascentText, descentText;
      // All segment elevations are present only when one callback has arrived per point.
      if (this.resolvedCount == getCurrentStack().getFeatureCount()) {
        List allData = ElevationUtil.flatten(this.measurementLists);
        double climb = 0;
        double drop = 0;
        // Rises are summed as climb and falls as drop across the flattened samples. Example:
        // altitudes 100, 120, 110, 130 give climb 40 and drop 10.
        for (int i = 1; i < allData.size(); i++) {
          double delta = ((ElevationSample) allData.get(i)).getAltitude()
              - ((ElevationSample) allData.get(i - 1)).getAltitude();
          if (delta > 0) {
            climb += delta;
          } else {
            drop -= delta;
          }
        }
        // The cast truncates toward zero, so 12.9 metres of climb shows as 12.
        int ascent = (int) climb;
        ascentText = DistanceFormatter.formatAltitude(ascent, 0);
        ElevationSample last = ElevationUtil.last(allData);
        int descent = (int) drop;
        descentText = DistanceFormatter.formatAltitude(descent, 0);
        this.infoBar.setElevationData(this.measurementLists);
        // The undo stack is cleared before the marker is added, so it holds one type-22 item at
        // the last sample's point rather than one per refresh.
        MeasurementStack undo = getUndoStack();
        undo.clear();
        undo.add(new MeasurementItem(last.getPoint(), (byte) 22, 1));
        notifyChanged();
      } else {

        // We might still be waiting for elevation data to come back
        ascentText = descentText = "--";
      }
      // The format receives distance, ascent and descent in that order.
      String subtitle = StringUtil.format(StringResources
          .getString(730), new String[] {
          distanceText, ascentText, descentText });
      this.infoBar.setSubtitle(subtitle);
    }
  }

  private void updateSingleSummary() {
    if (this.infoBar == null) {
      this.infoBar = new ElevationChartCard(InviteDialog.getInstance().getButtonContainer());
    }
    String text;
    // With one point there is one slot, and its first sample supplies the altitude.
    if (this.resolvedCount == 1) {
      List allData = ElevationUtil.flatten(this.measurementLists);
      int altitude = (int) ((ElevationSample) allData.get(0)).getAltitude();
      text = DistanceFormatter.formatAltitude(altitude, 0);
    } else {

      // We might still be waiting for elevation data to come back
      text = "--";
    }
    this.infoBar.setSubtitle(StringUtil.format(StringResources
        .getString(271),
        new String[] { text }));
  }

  public MeasurementStack getCurrentStack() {
    ContainerPair adapter = (ContainerPair) getContainer();
    return (MeasurementStack) adapter.getSecond();
  }

  public MeasurementStack getUndoStack() {
    ContainerPair adapter = (ContainerPair) getContainer();
    return (MeasurementStack) adapter.getFirst();
  }

  /**
   * This only sets the flag and logs; the start listener refreshes the panels afterwards.
   */
  protected void onActivate() {
    this.active = true;
    UserEventReporter.logEventWithDetail(71, "u-start", "" + OverlayLab.INSTANCE.getId());
  }

  /**
   * resetState swaps in a new list, so any elevation callback still in flight sees a different
   * instance and drops its result. A user stop logs the point count, for example "u-stop3".
   */
  protected void onDeactivate(boolean userChoice) {
    this.active = false;
    if (userChoice) {
      int size = getCurrentStack().getFeatureCount();
      UserEventReporter.logEventWithDetail(71, "u-stop" + size, "" + OverlayLab.INSTANCE.getId());
    }
    getCurrentStack().clear();
    getUndoStack().clear();
    resetState();
    notifyChanged();
    this.overlays = null;
    this.host.getLayerManager().refreshLayer(this);
    hideInfoBar();
    refreshPanels();
  }

  /**
   * Sums the distances between consecutive points and returns 0 with fewer than two. Example:
   * points A, B, C give d(A,B) + d(B,C).
   */
  public int computeTotalDistance() {
    int distance = 0;
    if (getCurrentStack().getFeatureCount() > 1) {
      GeoPoint prev = getCurrentStack().getItem(0).getLocation();
      GeoPoint p;
      for (int i = 1; i < getCurrentStack().getFeatureCount(); i++, prev = p) {
        p = getCurrentStack().getItem(i).getLocation();
        distance += DistanceFormatter.distanceBetween(prev, p);
      }
    }
    return distance;
  }

  /**
   * Fewer than two points give no polyline. Otherwise one polyline of width 5 runs through all
   * points in order, and the layer manager is asked to redraw.
   */
  private void updateOverlays() {
    if (getCurrentStack().getFeatureCount() < 2) {
      this.overlays = null;
    } else {
      GeoPoint[] path = new GeoPoint[getCurrentStack().getFeatureCount()];
      for (int i = 0; i < path.length; i++) {
        path[i] = getCurrentStack().getItem(i).getLocation();
      }
      // hard coded color
      this.overlays = new LayerRecord[] { new PolylineOverlay(path, -14006936, 5) };
      this.host.getLayerManager().refreshLayer(this);
    }
  }

  @Override
  public LayerRecord[] getRecords() {
    // This may be null when fewer than two points exist or right after a visibility change.
    return this.overlays;
  }

  /**
   * @see Layer#onDetach()
   */
  @Override
  public void onDetach() {
    super.onDetach();
    hideStopPanel();
    hideStartPanel();
    hideInfoBar();
  }

  @Override
  protected ControllerHandler createHandler() {
    return new MeasurementHandler(this);
  }

  @Override
  protected boolean keepsState() {
    // The superclass result is ignored and true is returned.
    super.keepsState();
    return true;

  }

  @Override
  public boolean isDraggable() {
    return false;
  }

  @Override
  protected boolean hasHeader() {
    return false;
  }

  @Override
  protected boolean hasFooter() {
    return false;
  }

  @Override
  public int getMinIndex(Feature parent) {
    return 0;
  }

  @Override
  public int getMaxIndex(Feature parent) {
    return 0;
  }

  /**
   * Replacing the container also clears the selection with -1.
   */
  @Override
  protected void setContainer(Container container) {
    this.container = container;
    setSelectedIndex(-1);
  }

  @Override
  protected boolean handleKey(TouchEvent evt) {

    return false;
  }

  @Override
  public int getLayerType() {
    return 19;
  }

  @Override
  protected void releaseResources() {
    // nothing held

  }

  @Override
  protected void acquireResources() {
    // nothing needed
  }

  @Override
  public void onVisibilityChanged(boolean visible) {
    // Overlays are dropped on every visibility change and rebuilt when the layer is shown again.
    this.overlays = null;
    if (visible) {
      updateOverlays();
    }
  }
}

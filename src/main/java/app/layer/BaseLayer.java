package app.layer;

import app.core.IntFlagSet;
import app.layers.LayerAdapter;
import java.util.BitSet;
import android.content.res.Configuration;

import geo.GeoPoint;
import geo.LayerContext;
import geo.LayerOptions;
import geo.LayerServices;

import image.BitmapSource;

import input.DialogResult;

import location2.LocationProvider;

import map.overlay.VectorMapLayer;

import com.google.googlenav.DataBlock;
import com.google.googlenav.Feature;
import com.google.googlenav.Place;
import com.google.googlenav.SearchResult;
import com.google.googlenav.SearchSession;
import com.google.googlenav.SingleEntryContainer;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.friend.FriendLocationTracker;
import com.google.googlenav.friend.FriendManager;
import com.google.googlenav.friend.FriendsRefreshController;
import com.google.googlenav.layer.AttributeStack;
import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.ClipState;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.LocationTracker;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.wizard.WizardManager;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.PreferenceStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import log.Logger;

/**
 * Layer manager: keeps the stack of layers shown over the map. The last layer in the stack is the
 * current one; removing it makes the one below current again. Subclasses draw the layers on a
 * concrete map view through the on* hooks.
 */
public class BaseLayer {
  protected final UiHost host;
  protected final LayerServices tileManager;
  protected final LayerContext stateTracker;
  protected final LayerController renderHelper;
  protected final LocationProvider locationProvider;
  protected final LayerOptions overlayHost;
  protected final Vector layers = new Vector();
  private boolean visible = true;
  private PlaceLoader placeLoader;
  private final WizardManager wizardManager;

  /** Told of the layers on the map as they come and go, to record them. */
  private final AttributeStack registry;

  /** The layer that shows traffic over the map while traffic is on, else null; never stacked. */
  private MapLayerBase trafficLayer;

  public BaseLayer(UiHost host, LayerServices services, LayerContext context,
      LayerController layerController, LocationProvider location,
      FriendLocationTracker friendLocationTracker, FriendsRefreshController trustedCircles,
      FriendManager manager, UiThreadHandler uiThreadHandler, WizardManager taskManager,
      LayerOptions options, AttributeStack registry) {
    this.host = host;
    this.tileManager = services;
    this.stateTracker = context;
    this.renderHelper = layerController;
    this.locationProvider = location;
    this.overlayHost = options;
    this.wizardManager = taskManager;
    this.registry = registry;
  }

  /** Opens the location reporting wizard, step 1 of turning reporting on. */
  public void showWizard(int step) {
    wizardManager.showLocationReporting(true, null);
  }

  /** Loads the photos of the places that the layers' lists show; built on first use. */
  public PlaceLoader getPlaceLoader() {
    if (placeLoader == null) {
      placeLoader = new PlaceLoader(host);
    }
    return placeLoader;
  }

  /**
   * Returns the top of the stack, or null when no layer is shown.
   */
  public Layer getCurrentLayer() {
    return layers.isEmpty() ? null : (Layer) layers.lastElement();
  }

  public Layer getActiveLayer() {
    return getCurrentLayer();
  }

  /**
   * The item selected in the current layer, or null when no layer is shown or none is selected.
   */
  public Feature getSelectedItem() {
    Layer current = getCurrentLayer();
    return current == null || current.getContainer() == null ? null : current.getCurrentItem();
  }

  /**
   * Drops the selection of the current layer; with redraw, the layer is drawn again.
   */
  public void clearSelection(boolean redraw) {
    Layer current = getCurrentLayer();
    if (current == null || current.getContainer() == null) {
      return;
    }
    if (redraw) {
      current.setSelectedIndex(-1);
    } else {
      current.getContainer().setSelectedIndex(-1);
    }
  }

  /** Hides the info bubble that the current layer shows over the map, if any. */
  public void closeBubble() {
    Layer current = getCurrentLayer();
    if (current != null) {
      current.closeBubble();
    }
  }

  /** The hits of the last tap on the map, the one that it selected marked visited. */
  private Vector tapHits = new Vector();

  /**
   * A touch on the map that no wizard step took (a press, release or move too) goes to the current
   * layer's own touch handler. A tap that the handler leaves selects the nearest item that the
   * stacked layers hit within a finger's reach (DirectionsLayer.snapDistance) and shows its card,
   * its layer brought to the top; the items that taps there selected before (visited) come after
   * the others, until each has had its turn. False when nothing took it: a tap away from every
   * item changes nothing.
   */
  public boolean handleTap(DialogResult touch) {
    Layer current = getCurrentLayer();
    if (current != null && current.onLongPress(touch, true)) {
      return true;
    }
    if (!touch.isClick()) {
      return false;
    }
    Vector hits = new Vector();
    GeoPoint point = tileManager.fromScreen(touch.getX(), touch.getY());
    // From the top down, so that at an equal distance the item drawn over the others wins.
    for (int i = layers.size() - 1; i >= 0; i--) {
      ((Layer) layers.elementAt(i)).collectPlacemarks(hits, point,
          DirectionsLayer.snapDistance * DirectionsLayer.snapDistance);
    }
    FeatureHit nearest = null;
    for (int i = 0; i < hits.size(); i++) {
      FeatureHit hit = (FeatureHit) hits.elementAt(i);
      for (int j = 0; j < tapHits.size(); j++) {
        FeatureHit last = (FeatureHit) tapHits.elementAt(j);
        if (last.isVisited() && last.getLayer() == hit.getLayer()
            && last.getFeature() == hit.getFeature()) {
          hit.setVisited(true);
        }
      }
      if (nearest == null || nearest.isVisited() && !hit.isVisited()
          || nearest.isVisited() == hit.isVisited()
          && hit.getPixelDistanceSquared() < nearest.getPixelDistanceSquared()) {
        nearest = hit;
      }
    }
    tapHits = hits;
    if (nearest == null) {
      return false;
    }
    for (int i = 0, n = nearest.isVisited() ? hits.size() : 0; i < n; i++) {
      ((FeatureHit) hits.elementAt(i)).setVisited(false);
    }
    nearest.setVisited(true);
    selectItem(nearest.getLayer(), nearest.getIndex());
    return true;
  }

  /**
   * Makes the item at the index the layer's selection and shows its card, the layer brought to
   * the top.
   */
  public void selectItem(Layer layer, int index) {
    if (layer != getCurrentLayer()) {
      closeBubble();
      pushLayer(layer);
    }
    layer.setSelectedIndex(index);
    layer.refreshBubble();
  }

  public void addLayer(Layer layer) {
    addLayer(layer, false);
  }

  /**
   * A layer already in the stack is not added twice.
   */
  public void addLayer(Layer layer, boolean track) {
    if (onAddLayer(layer, track, false)) {
      invalidateLayer();
    }
  }

  /**
   * Brings the layer to the top of the stack, adding it if needed; the layer it covers hides, and
   * a layer already stacked shows again.
   */
  public void pushLayer(Layer layer) {
    Layer covered = getCurrentLayer();
    if (layers.removeElement(layer)) {
      layers.addElement(layer);
      onLayerBecameCurrent(layer);
      if (covered != layer) {
        covered.onHide();
        layer.onShow();
      }
    } else {
      addLayer(layer);
    }
  }

  public void removeLayer(Layer layer) {
    if (layers.contains(layer)) {
      boolean wasCurrent = layer == getCurrentLayer();
      onRemoveLayer(layer);
      Layer current = getCurrentLayer();
      if (current != null) {
        onLayerBecameCurrent(current);
        // The layer below comes back on top.
        if (wasCurrent) {
          current.onShow();
        }
      }
      invalidateLayer();
    }
  }

  public void removeLayersOfType(int type) {
    for (int i = layers.size() - 1; i >= 0; i--) {
      Layer layer = (Layer) layers.elementAt(i);
      if (layer.getLayerType() == type) {
        removeLayer(layer);
      }
    }
  }

  /**
   * There is somewhere to go back to while more than one layer is stacked.
   */
  public boolean canGoBack() {
    return layers.size() > 1;
  }

  /**
   * Drops the current layer. With keepLast, the last remaining layer stays.
   */
  public void goBack(boolean keepLast) {
    Layer current = getCurrentLayer();
    if (current != null && (!keepLast || canGoBack())) {
      removeLayer(current);
    }
  }

  /**
   * The map can be cleared while any layer is stacked.
   */
  public boolean canConfirm() {
    return !layers.isEmpty();
  }

  /**
   * Clears the map: drops the layers from the top down. With keepLast, the bottom layer stays.
   */
  public void confirm(boolean keepLast) {
    while (keepLast ? canGoBack() : !layers.isEmpty()) {
      goBack(keepLast);
    }
  }

  /**
   * Returns the stacked layers that are active, bottom first.
   */
  public Vector getActiveLayers() {
    return getLayers(true);
  }

  public Vector getInactiveLayers() {
    return getLayers(false);
  }

  private Vector getLayers(boolean active) {
    Vector result = new Vector();
    for (int i = 0; i < layers.size(); i++) {
      Layer layer = (Layer) layers.elementAt(i);
      if (layer.isActive() == active) {
        result.addElement(layer);
      }
    }
    return result;
  }

  public SearchLayer getSearchLayer() {
    return (SearchLayer) findLayer(SearchLayer.class);
  }

  public DirectionsLayer getDirectionsLayer() {
    return (DirectionsLayer) findLayer(DirectionsLayer.class);
  }

  public OverlayLayer getOverlayLayer() {
    return (OverlayLayer) findLayer(OverlayLayer.class);
  }

  /** A search layer over the result, with its filter as a restored one has, not yet stacked. */
  public SearchLayer createSearchLayer(SearchResult result) {
    return new SearchLayer(host, tileManager, stateTracker, renderHelper, new SearchSession(result,
        new DataBlock(LayerSpec.DEFAULT, overlayHost, tileManager, stateTracker)),
        LayerSpec.DEFAULT, overlayHost, 0);
  }

  public Layer getLatitudeLayer() {
    return findLayerOfType(3);
  }

  /**
   * Returns the friends layer from the top of the stack down, or null when none is shown.
   */
  public FriendListScreen getFriendsLocation() {
    return (FriendListScreen) findLayer(FriendListScreen.class);
  }

  public Layer getTransitLayer() {
    return findLayerOfType(23);
  }

  public MeasurementLayer getMeasurementLayer() {
    return (MeasurementLayer) findLayer(MeasurementLayer.class);
  }

  /** Puts the distance measuring tool on the map, unless it is there already. */
  public void showMeasurementLayer() {
    if (getMeasurementLayer() == null) {
      addLayer(new MeasurementLayer(host, tileManager, stateTracker, renderHelper));
    }
  }

  /**
   * Searches from the top of the stack down.
   */
  public Layer findLayer(Class type) {
    for (int i = layers.size() - 1; i >= 0; i--) {
      if (type.isInstance(layers.elementAt(i))) {
        return (Layer) layers.elementAt(i);
      }
    }
    return null;
  }

  private Layer findLayerOfType(int type) {
    for (int i = layers.size() - 1; i >= 0; i--) {
      Layer layer = (Layer) layers.elementAt(i);
      if (layer.getLayerType() == type) {
        return layer;
      }
    }
    return null;
  }

  /**
   * Returns the data layer built from the spec with the given name, or null.
   */
  protected MapLayerBase findLayerByName(String name) {
    for (int i = 0; i < layers.size(); i++) {
      Object layer = layers.elementAt(i);
      if (layer instanceof MapLayerBase && ((MapLayerBase) layer).getLayer() != null
          && name.equals(((MapLayerBase) layer).getLayer().getName())) {
        return (MapLayerBase) layer;
      }
    }
    return null;
  }

  /**
   * Returns the data layer built from the spec with the given name, or null.
   */
  public MapLayerBase findLayer(String name) {
    return findLayerByName(name);
  }

  /**
   * Adds a layer that the user picked from the spec: an overlay layer, or else a data layer.
   */
  public MapLayerBase addLayer(LayerSpec spec, boolean overlay) {
    return addLayerSpec(spec, overlay, true, false);
  }

  /**
   * Adds a layer built from the spec: an overlay layer, or else a data layer.
   */
  protected MapLayerBase addLayerSpec(LayerSpec spec, boolean overlay, boolean track,
      boolean overlaysFallEverywhere) {
    MapLayerBase layer = overlay ? newOverlayLayer(spec)
        : newDataLayer(spec, overlaysFallEverywhere);
    addLayer(layer, track);
    return layer;
  }

  protected ToggleScreen newOverlayLayer(LayerSpec spec) {
    return new ToggleScreen(host, tileManager, stateTracker, renderHelper, spec,
        new LayerOptions());
  }

  /**
   * A data layer is started as the traffic layer is: with tiles of its own, so the map asks for
   * its data for the view it opens on, and shown active; the map's layer controller draws its
   * lines once it is added.
   */
  protected MapLayerBase newDataLayer(LayerSpec spec, boolean overlaysFallEverywhere) {
    MapLayerBase layer =
        new MapLayerBase(host, tileManager, stateTracker, renderHelper, spec, new LayerOptions());
    layer.activate();
    layer.setActive(true);
    tileManager.redraw();
    return layer;
  }

  /**
   * Shows a place on its own layer over the others.
   */
  public OverlayLayer addPlaceLayer(Place place, boolean isSearchLayer, byte transitionReason,
      boolean navigateToBaseZoom, boolean track) {
    OverlayLayer layer = new OverlayLayer(host, tileManager, stateTracker, renderHelper,
        overlayHost, place, isSearchLayer, transitionReason, navigateToBaseZoom);
    addLayer(layer, track);
    // The map goes to the place at the map's base zoom, the street level a place shows at.
    if (navigateToBaseZoom && place.getLocation() != null) {
      stateTracker.setCenterAndZoom(place.getLocation(), VectorMapLayer.DEFAULT_ZOOM);
    }
    return layer;
  }

  /**
   * Shows a bubble for a location on its own layer over the others, with the extra lines in place
   * of its address, and moves the map there at the zoom that its accuracy in meters fits. The
   * layer is active, so it takes the answer of its lookup, and a tap on its bubble opens it.
   */
  public LocationBubbleLayer showLocationBubble(GeoPoint point, int accuracy, ProtoBuf userEvent,
      boolean isMyPlace, String[] extraLines) {
    LocationBubbleLayer layer = new LocationBubbleLayer(host, tileManager, stateTracker,
        renderHelper, new SingleEntryContainer(new Place(point, null, (byte) 0)), true,
        extraLines, isMyPlace, userEvent);
    addLayer(layer);
    layer.activate();
    layer.refreshBubble();
    stateTracker.centerOn(point, LocationTracker.findZoomLevel(accuracy, point));
    return layer;
  }

  /**
   * Puts the layer on top of the stack, which hides the layer it covers; returns false when it is
   * there already.
   */
  protected boolean onAddLayer(Layer layer, boolean isActivity, boolean resettingState) {
    if (layers.contains(layer)) {
      return false;
    }
    if (!layers.isEmpty()) {
      getCurrentLayer().onHide();
    }
    layers.addElement(layer);
    if (layer.controller != null) {
      layer.controller.addProvider(layer);
    }
    notifyOverlays(layer, 0);
    return true;
  }

  protected void onRemoveLayer(Layer layer) {
    layers.removeElement(layer);
    if (layer.controller != null) {
      layer.controller.removeProvider(layer);
    }
    // A data layer leaves the tile requests with the map.
    if (layer instanceof MapLayerBase) {
      layer.deactivate();
    }
    // Its list or page goes with it.
    if (layer instanceof DetailsLayer) {
      ((DetailsLayer) layer).closePanels();
    }
    layer.onDetach();
    notifyOverlays(layer, 1);
  }

  /**
   * Called with the layer that became current after another one left or moved.
   */
  public void onLayerBecameCurrent(Layer layer) {
    layer.setDirty(true);
  }

  public void refreshLayer(Layer layer) {
    layer.setDirty(false);
    notifyOverlays(layer, 2);
  }

  public void reloadLayer(Layer layer) {
    if (layer != null) {
      layer.setDirty(true);
      invalidateLayer();
    }
  }

  /**
   * Empties the stack.
   */
  protected void onReset() {
    while (!layers.isEmpty()) {
      onRemoveLayer((Layer) layers.lastElement());
    }
  }

  public void onRefresh() {
    invalidateLayer();
  }

  /**
   * Passes a change of the screen's configuration on to every layer in the stack.
   */
  public void onConfigurationChanged(Configuration configuration) {
    for (int i = 0; i < layers.size(); i++) {
      ((Layer) layers.elementAt(i)).onConfigurationChanged(configuration);
    }
  }

  public void navigate(int action) {
    navigate(action, null);
  }

  /**
   * Sends a friends action, such as 316 for the list or 330 for a friend's profile, to the
   * friends layer with its data, such as the friend's id, showing the layer first when none is.
   */
  public void navigate(int action, String data) {
    if (getLatitudeLayer() == null) {
      host.showFriendsLayer(true);
    }
    getLatitudeLayer().handleAction(action, -1, data);
  }

  protected void onResume() {
    setVisible(true);
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public boolean isVisible() {
    return visible;
  }

  /**
   * Marks every layer dirty so the next frame draws them all.
   */
  protected void invalidateLayer() {
    for (int i = 0; i < layers.size(); i++) {
      ((Layer) layers.elementAt(i)).setDirty(true);
    }
  }

  /**
   * Draws the layers of the stack over the canvas map, bottom first, while the stack shows, and
   * stands the top layer's bubble on its item.
   */
  public void paint(ClipState clip) {
    for (int i = 0; visible && i < layers.size(); i++) {
      ((Layer) layers.elementAt(i)).paintIfVisible(clip);
    }
    // The top layer's bubble, the one card over the map, follows its item as the map moves.
    if (visible && !layers.isEmpty()) {
      getCurrentLayer().updateBubble(clip);
    }
  }

  /**
   * Returns whether any visible layer was dirty, and so this frame changed.
   */
  public boolean drawFrame() {
    boolean changed = false;
    if (visible) {
      for (int i = 0; i < layers.size(); i++) {
        Layer layer = (Layer) layers.elementAt(i);
        // A layer marked dirty, or one that takes in its new data here, changes the frame; the
        // check clears the mark.
        if (!layer.isSuppressed() && (layer.isDirty() | layer.checkAndClearDirty())) {
          changed = true;
        }
      }
    }
    return changed;
  }

  /**
   * The hooks below only matter to a manager with a map view to update; the base has none.
   */
  public void updateLabelStyle() {
  }

  public void updateLocationOverlay() {
  }

  public void updateCenter(float heading, float pitch) {
  }

  /**
   * Lays the traffic layer over the map while the map's tile data says that traffic is shown, and
   * takes it off after. It asks for the road speeds with tiles of its own, and the map's layer
   * controller draws them.
   */
  public void syncTrafficState() {
    if (overlayHost.isTrafficEnabled() == (trafficLayer != null)) {
      return;
    }
    if (trafficLayer == null) {
      trafficLayer = new MapLayerBase(host, tileManager, stateTracker, renderHelper,
          new LayerSpec(TRAFFIC_LAYER, LayerAdapter.trafficLayer.getName(), new BitmapSource[0],
              0), new LayerOptions());
      trafficLayer.activate();
      trafficLayer.setActive(true);
      renderHelper.addProvider(trafficLayer);
    } else {
      renderHelper.removeProvider(trafficLayer);
      trafficLayer.deactivate();
      trafficLayer = null;
    }
    recordLayers();
    tileManager.redraw();
  }

  /** The name of the traffic layer, as the tile server knows it. */
  public static final String TRAFFIC_LAYER = "LayerTraffic";

  /**
   * Records the layers on the map anew: the registry drops what it recorded and is told of each
   * layer, the traffic layer too while it is shown.
   */
  public void recordLayers() {
    registry.refresh();
    for (int i = 0; i < layers.size(); i++) {
      registry.onLayerChanged((Layer) layers.elementAt(i));
    }
    if (trafficLayer != null) {
      registry.onLayerChanged(trafficLayer);
    }
  }

  protected void setFeatureClustering(boolean newState) {
  }

  public void shutdown() {
  }

  /**
   * The indices of the search layers on the map; each index gives its layer's markers their style.
   */
  private static final BitSet activeLayerIndices = new BitSet();

  /** Marks the search layer index as used by a layer on the map, or as free again. */
  public static synchronized void setLayerActive(int index, boolean active) {
    if (index >= 0) {
      activeLayerIndices.set(index, active);
    }
  }

  /**
   * The squared pixel distance that a hit test adds to a live line lying behind a layer's items,
   * so a line competes as if it were farther away; none until set.
   */
  public static int lineHitPenalty;

  /** The listeners to the layers, each with the types of the layers that it hears of. */
  private final Vector overlays = new Vector();
  private final Vector overlayTypes = new Vector();

  /** Tells the listener when a layer of one of the types is added, removed or changed. */
  public void addOverlay(LayerListener listener, IntFlagSet layerTypes) {
    if (!overlays.contains(listener)) {
      overlays.addElement(listener);
      overlayTypes.addElement(layerTypes);
    }
  }

  public void removeOverlay(LayerListener listener) {
    int i = overlays.indexOf(listener);
    if (i >= 0) {
      overlays.removeElementAt(i);
      overlayTypes.removeElementAt(i);
    }
  }

  /**
   * Tells the listeners of the layer's type: 0 added, 1 removed, 2 changed. A layer added or
   * removed has the layers recorded anew.
   */
  protected void notifyOverlays(Layer layer, int event) {
    if (event != 2) {
      recordLayers();
    }
    for (int i = 0; i < overlays.size(); i++) {
      if (!((IntFlagSet) overlayTypes.elementAt(i)).hasBit(layer.getLayerType())) {
        continue;
      }
      LayerListener listener = (LayerListener) overlays.elementAt(i);
      if (event == 0) {
        listener.onAdded(layer);
      } else if (event == 1) {
        listener.onRemoved(layer);
      } else {
        listener.onChanged(layer);
      }
    }
  }

  /** Marks the layer on top active or not; nothing happens while no layer is shown. */
  public void setActive(boolean active) {
    Layer current = getCurrentLayer();
    if (current != null) {
      current.setActive(active);
    }
  }

  /** Selects the star with the id when the star list is on top; other layers list no stars. */
  public void select(String id) {
    Layer current = getCurrentLayer();
    if (current instanceof StarListScreen) {
      ((StarListScreen) current).selectByName(id, false);
    }
  }

  // =========================================================================
  // SAVED LAYERS
  // =========================================================================

  /** The kinds of layer whose state is saved, each under its own key. */
  private static final int[] SAVED_LAYER_TYPES = {0, 1, 3, 6, 21, 23};

  /** The preference key that the state of a layer of this kind is saved under. */
  static String getConfigKey(Layer layer) {
    return getConfigKey(layer.getLayerType());
  }

  private static String getConfigKey(int layerType) {
    return "LAYER_STATE_" + layerType;
  }

  /**
   * The saved form of a layer: its kind, its place in the stack and whether it is active, then the
   * state that the layer writes itself. The format is this build's own: the code names none.
   */
  byte[] saveLayer(Layer layer) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeInt(layer.getLayerType());
    out.writeInt(layers.indexOf(layer));
    out.writeBoolean(layer.isActive());
    layer.writeState(out);
    out.flush();
    return bytes.toByteArray();
  }

  /** Restores the layers that were saved, each through its load task. */
  void initialize() {
    PreferenceStore store = Config.getInstance().getPreferenceStore();
    for (int i = 0; i < SAVED_LAYER_TYPES.length; i++) {
      byte[] data = store.readPreference(getConfigKey(SAVED_LAYER_TYPES[i]));
      if (data != null) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        try {
          int type = in.readInt();
          int index = in.readInt();
          boolean active = in.readBoolean();
          new LayerLoadTask(this, type, true, in, index, active, false).run();
        } catch (IOException e) {
          Logger.logException("LAYER_MANAGER-LayersManager read ex" + SAVED_LAYER_TYPES[i], e);
        }
      }
    }
  }

  /**
   * Puts the layer back at its place in the stack once it has read its state; animated is
   * accepted but not read.
   */
  private void restoreLayer(Layer layer, DataInput input, int index, boolean active,
      boolean animated) throws IOException {
    if (layer != null && layer.readState(input)) {
      if (!layers.contains(layer)) {
        layers.insertElementAt(layer, Math.max(0, Math.min(index, layers.size())));
        if (layer.controller != null) {
          layer.controller.addProvider(layer);
        }
        notifyOverlays(layer, 0);
      }
      if (active) {
        layer.activate();
      }
      invalidateLayer();
    }
  }

  /** Restores a search layer. */
  static void restoreLayers(BaseLayer manager, DataInput input, int index, boolean active,
      boolean animated) throws IOException {
    manager.restoreLayer(manager.createSearchLayer(null), input, index, active, animated);
  }

  /** Restores a directions layer. */
  void loadLayers(DataInput input, int index, boolean active, boolean animated)
      throws IOException {
    restoreLayer(new DirectionsLayer(host, tileManager, stateTracker, renderHelper,
        locationProvider), input, index, active, animated);
  }

  /** Hands the saved state to the friends layer that is shown; nothing happens without one. */
  void applyState(DataInput input, int index, boolean active, boolean animated)
      throws IOException {
    restoreLayer(getFriendsLocation(), input, index, active, animated);
  }

  /** Restores a data layer, whose spec comes from its state. */
  void loadLayerData(DataInput input, int index, boolean active, boolean animated)
      throws IOException {
    restoreLayer(new MapLayerBase(host, tileManager, stateTracker, renderHelper, overlayHost),
        input, index, active, animated);
  }

  /** Restores the main page. */
  void loadLayerList(DataInput input, int index, boolean active, boolean animated)
      throws IOException {
    restoreLayer(new MainPage(host, tileManager, stateTracker, renderHelper), input, index, active,
        animated);
  }

  /** Hands the saved state to the transit layer that is shown; nothing happens without one. */
  void loadLayerSettings(DataInput input, int index, boolean active, boolean animated)
      throws IOException {
    restoreLayer(getTransitLayer(), input, index, active, animated);
  }
}

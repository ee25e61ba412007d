package map.overlay;

import app.layer.Layer;
import app.layer.MapLayerBase;

import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.android.maps.dalrorio.vector.VectorOverlay;
import com.google.android.maps.dalrorio.vector.VectorTileLayer;
import com.google.googlenav.SelectionUpdate;
import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.UiHost;

import geo.LayerContext;
import geo.LayerOptions;
import geo.LayerServices;

import model.Callback;
import map.model.SelectionStyle;
import map.model.SelectionStyleBuilder;

/**
 * Layer that shows the selected items in a map view overlay.
 */
public class SelectionLayer
    extends MapLayerBase {

  private final VectorMapView mapView;

  private VectorTileLayer renderer;
  private Callback selected;
  private SelectionStyle style;
  /**
   * When true, activation with no current host skips auto pan.
   */
  private boolean suppressAutoPan;

  /**
   * Constructor.
   *
   * @param view instance of the map component
   * @param suppressAutoPan true if the map should not auto pan
   */
  public SelectionLayer(UiHost ui, LayerServices controller,
      LayerContext env, LayerController li,
      LayerSpec config, LayerOptions spec,
      VectorMapView view, boolean suppressAutoPan) {
    super(ui, controller, env, li, config, spec);
    this.mapView = view;
    // Starts from a default style so later merges have a base to build on.
    style = new SelectionStyleBuilder().build();
    this.suppressAutoPan = suppressAutoPan;
  }

  @Override
  public boolean activate() {
    // As every data layer, it joins the tile requests for its data.
    super.activate();
    // Recorded even without a map view, so isEmpty reflects the spec's selection.
    selected = getLayerSpec().getSelection();

    if (mapView != null) {
      renderer = VectorTileLayer.createMapLayer(mapView
          .getContext().getResources());
      // The style is applied before the renderer joins the view.
      setSelection(getLayerSpec().getSelection());
      mapView.addOverlay((VectorOverlay) renderer);
    }
    // The layer is active only while nothing is selected.
    setActive(!hasSelection());
    return true;
  }

  /**
   * Removes the overlay from the map view.
   */
  @Override
  public void deactivate() {
    if (mapView != null) {
      mapView.removeOverlay(renderer);
    }
    super.deactivate();
  }

  /**
   * Selects the given feature and refreshes the renderer
   *
   * @param feature the feature to select
   */
  public void setSelection(Callback feature) {
    // The new style is built from the previous one plus this feature.
    style = new SelectionStyleBuilder()
        .mergeFrom(style)
        .addSelection(feature)
        .build();

    refreshRenderer();
    // Assigned after the renderer refresh.
    selected = feature;
  }

  /**
   * Sets the resource to be selected by a string query
   *
   * @param query the query to parse
   */
  public void selectByQuery(String query) {
    if (query == null) {
      setSelection(null);
    }
    // A query that fails to parse leaves the style and selection unchanged.
    try {
      setSelection(Callback.parse(query));
    } catch (IllegalArgumentException e) {
      // Bad format - run away
    }
  }

  public void applyStyle(SelectionUpdate overlay) {
    // Items carried over from the current style are cleared, so only the update's items remain.
    style = new SelectionStyleBuilder().mergeFrom(style).clear()
        .addItems(overlay.getItems()).build();

    refreshRenderer();
  }

  private void refreshRenderer() {
    // The overlay is enabled only when updateStyle reports a change; renderer exists whenever
    // mapView is set after onAdded.
    if (mapView != null && renderer.updateStyle(style)) {
      mapView.setOverlayEnabled(true, true);
    }
  }

  public boolean isEmpty() {
    return !hasSelection();
  }

  private boolean hasSelection() {
    return selected != null;
  }

  public boolean hasDetails() {
    return false;
  }

  @Override
  public void setActive(boolean v) {
    super.setActive(v);
    host.updateLayerState(this);
    Layer h = host.getLayerManager().getCurrentLayer();
    // Activating with no current host auto-pans unless suppressed; deactivating refreshes an
    // existing host; other cases do nothing further.
    if (v && h == null) {
      if (!suppressAutoPan) {
        host.autoPan();
      }
    } else if (!v && h != null) {
      h.refresh();
    }
  }
}

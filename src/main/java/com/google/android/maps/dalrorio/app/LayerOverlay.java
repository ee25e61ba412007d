/*
 * Shows markers for the labelled features of active layers on the map tiles in view. prepareTiles
 * compares the visible tiles each frame and sets a dirty flag when they change, and
 * onLayersChanged sets it too, both from the LayerManager and from the marker manager's
 * tile-loaded listener. draw then runs refreshMarkers, which pairs visible tiles with qualifying
 * layers, keeps pairs already shown, adds markers for new ones and removes the rest. onAttach must
 * run before prepareTiles.
 */
package com.google.android.maps.dalrorio.app;

import android.graphics.Bitmap;

import com.google.android.apps.mapt.R;
import com.google.android.maps.dalrorio.vector.BitmapLoader;
import com.google.android.maps.dalrorio.vector.FeatureItem;
import com.google.android.maps.dalrorio.vector.FeatureIterator;
import com.google.android.maps.dalrorio.vector.FeatureOverlay;
import com.google.android.maps.dalrorio.vector.FeatureRenderable;
import com.google.android.maps.dalrorio.vector.GlRenderState;
import com.google.android.maps.dalrorio.vector.MapCamera;
import com.google.android.maps.dalrorio.vector.Material;
import com.google.android.maps.dalrorio.vector.RenderContext;
import com.google.android.maps.dalrorio.vector.RefreshListener;
import com.google.android.maps.dalrorio.vector.RenderableLayer;
import com.google.android.maps.dalrorio.vector.TileCoverage;
import com.google.android.maps.dalrorio.vector.TileGrid;
import com.google.android.maps.dalrorio.vector.VectorOverlay;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import indoor.tiles.LayerCoords;
import map.MapHost;
import model.Label;
import tiledata.MapContext;
import tiles.MarkerManager;

/**
 * Overlay that shows markers for the features of the active layers in the
 * tiles currently in view.
 */
public class LayerOverlay extends VectorOverlay implements LayerManagerListener {

  private final LayerManager layerManager;
  private final NavigationMapView mapView;
  /**
   * Tile and layer pairs whose markers are on the overlay after the last refresh; refreshMarkers
   * replaces it with a new set each time.
   */
  private HashSet previousMarkers;
  /**
   * Created in onAttach. prepareTiles dereferences it whenever a layer is active, so onAttach must
   * run first.
   */
  private TileCoverage renderer;

  // Tiles currently in view.
  private final List items;
  private final MarkerManager markerManager;
  private final FeatureOverlay overlayManager;
  /**
   * Volatile, so a set made on one thread is visible to the draw that reads it.
   */
  private volatile boolean dirty;
  private final Bitmap markerIcon;
  private final int offsetX;
  private final int offsetY;

  public LayerOverlay(LayerManager layerManager, NavigationMapView mapView,
      FeatureOverlay overlayManager, Material markerMaterial) {
    this.layerManager = layerManager;
    this.mapView = mapView;
    this.overlayManager = overlayManager;
    previousMarkers = new HashSet();
    items = new ArrayList();
    markerManager = new MarkerManager(markerMaterial, null);
    markerManager.setTileGrid(new TileGrid());
    markerManager.addListener(new OverlayRefreshListener(this));
    // Stem anchor offsets in pixels, used instead of the icon centre for user-visible layers.
    offsetX = this.mapView.getResources()
        .getDimensionPixelOffset(R.dimen.layer_marker_offset_x);
    offsetY = this.mapView.getResources()
        .getDimensionPixelOffset(R.dimen.layer_marker_offset_y);
    markerIcon = BitmapLoader.loadBitmap(mapView.getResources(),
        R.drawable.compass_tip_stem);
  }

  @Override
  public boolean prepareTiles(MapCamera camera, GlRenderState state) {
    // With no active layer the visible tiles are not recomputed and items keeps its old contents.
    if (layerManager.getActiveLayerCount() != 0) {
      List itemsThisFrame = renderer.getVisibleTiles(camera);
      // Only a changed tile set marks the overlay dirty, so an unchanged view does not rebuild
      // markers every frame.
      if (TileCoverage.differs(items, itemsThisFrame)) {
        items.clear();
        items.addAll(itemsThisFrame);
        dirty = true;
      }
    }

    return true;
  }

  @Override
  public void draw(GlRenderState state, MapCamera camera,
      RenderContext renderContext) {
    if (dirty) {
      refreshMarkers(camera);
    }
  }

  @Override
  public int getLayerOrder() {
    return 0;
  }

  @Override
  public void onAttach(GlRenderState state, RefreshListener listener) {
    markerManager.attach(state);
    // The coverage is created once and kept across repeated onAttach calls.
    if (renderer == null) {
      renderer = new TileCoverage(new TileGrid());
    }
  }

  @Override
  public void onDetach(GlRenderState state) {
    markerManager.detach();
  }

  @Override
  public void setFocused(boolean focus) {
    markerManager.setFocused(focus);
  }

  @Override
  public void release(GlRenderState state) {
    markerManager.clear();
  }

  void refreshMarkers(MapCamera camera) {
    // Set all of the markers that should be dealt with this time.
    ArrayList markers = new ArrayList();
    Layer[] activeLayers = layerManager.getActiveLayers();
    // A layer contributes only if it has a data source, is enabled for the camera's map mode and
    // is visible at its zoom; each such layer is paired with every visible tile, so 2 qualifying
    // layers and 6 tiles give 12 pairs.
    for (int i = 0; i < activeLayers.length; i++) {
      Layer layer = activeLayers[i];
      if (layer.hasDataSource() &&
          layer.isMaskSet(camera.getMapMode().getIndex()) &&
          layer.isVisibleAtZoom(camera.getZoom())) {
        for (MapHost item : (List<MapHost>) items) {
          markers.add(new LayerCoords(item, layer.getLayerInfo()));
        }
      }
    }

    HashSet markersToRemove = previousMarkers;
    HashSet markersToKeep = new HashSet();

    for (int i = 0; i < markers.size(); i++) {
      LayerCoords marker = (LayerCoords) markers.get(i);
      // A pair already shown moves from the old set to the new one; a new pair is kept only if
      // addLabelMarkers reports it handled, so one whose tile has not loaded is tried again on a
      // later refresh.
      if (markersToRemove.remove(marker)) {
        markersToKeep.add(marker);
      } else if (addLabelMarkers(marker, activeLayers)) {
        markersToKeep.add(marker);
      }
    }

    // Check to see if the currently selected item is from an inactive layer;
    // if so, deselect it.
    FeatureItem selectedItem = mapView.getTouchHelper();
    if (selectedItem != null && selectedItem instanceof LayerMarker) {
      LayerMarker marker = (LayerMarker) selectedItem;

      boolean selectedActive = false;
      for (int i = 0; i < activeLayers.length; i++) {
        if (activeLayers[i] == marker.getLayer()) {
          selectedActive = true;
          break;
        }
      }

      if (!selectedActive) {
        mapView.endGesture();
      }
    }

    // Remove all of the old markers.
    if (markersToRemove.size() > 0) {
      // Whatever is left in the old set was not wanted this time, so its markers are taken off the
      // overlay.
      overlayManager.removeItems(new MarkerSetFilter(markersToRemove), false);
    }

    previousMarkers = markersToKeep;
    dirty = false;
  }

  boolean addLabelMarkers(LayerCoords marker, Layer[] activeLayers) {
    boolean found = false;
    // A null renderable means the tile has no loaded data yet, and false is returned so the pair
    // is not kept.
    RenderableLayer renderable = markerManager.getLayer(marker);
    if (renderable != null) {
      Layer layer = null;
      int i;
      // Find the active layer that created this renderable.
      for (i = 0; i < activeLayers.length; i++) {
        if (activeLayers[i].getName().equals(marker.getLayer().getName())) {
          layer = activeLayers[i];
          break;
        }
      }
      // No active layer matched the pair's layer by name; true is returned so the pair is kept
      // with no markers added.
      if (layer == null) {
        return true;
      }

      FeatureRenderable vo = (FeatureRenderable) renderable;
      FeatureIterator iter = new FeatureIterator();
      vo.initIterator(iter);
      while (iter.hasNext()) {
        MapContext kc = iter.nextEntry().getFeature();
        if (kc instanceof Label) {
          Label l = (Label) kc;

          // Determine which icon to display; the tile store parsed the label's icon id.
          int iconID = l.getIconId();

          Bitmap icon = layer.getIcon(iconID);
          // Labels whose icon id gives no bitmap in the layer get no marker.
          if (icon != null) {
            Bitmap stem = null;
            // By default the icon is anchored at its centre, so a 32 by 24 bitmap gets anchor 16,
            // 12.
            int anchorX = icon.getWidth() / 2;
            int anchorY = icon.getHeight() / 2;
            // Markers of user visible layers are drawn with a stem.
            if (layer.isUserVisible()) {
              stem = markerIcon;
              anchorX = offsetX;
              anchorY = offsetY;
            }

            overlayManager.addItem(new LayerMarker(icon, stem, anchorX, anchorY, l,
                layer, marker));
          }
        }
      }
      return true;
    }

    return found;
  }

  @Override
  public void onLayersChanged(LayerManager layerManager) {
    // Marks the markers for rebuild and asks the view to redraw, so draw runs refreshMarkers on
    // the next frame.
    dirty = true;
    mapView.postInvalidate();
  }
}

/*
 * Acts as one map marker that passes calls on to an ordered list of feature overlays. List order
 * is draw order: overlays draw first to last, while tap, long-press, touch-down and double-tap
 * events are offered last to first and stop at the first overlay that returns true. Most
 * delegating methods loop over a copy of the list taken under the lock; onStateChanged, release,
 * setMapMoving and reset loop over the live list while holding the lock. Each list change asks the
 * attached map view, if there is one, to render again.
 */
package map.overlay;

import com.google.android.maps.dalrorio.vector.FeatureOverlay;
import com.google.android.maps.dalrorio.vector.GlRenderState;
import com.google.android.maps.dalrorio.vector.MapCamera;
import com.google.android.maps.dalrorio.vector.MapMarker;
import com.google.android.maps.dalrorio.vector.RenderContext;
import com.google.android.maps.dalrorio.vector.RenderOptions;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.common.collect.Lists;

import java.util.List;

import mapmodel.GeoPoint;

/**
 * Groups several overlays and delegates calls to them
 */
class OverlayGroup extends MapMarker {
  /**
   * Index 0 draws first and is asked about input last; all reads and writes go through this
   * object's monitor.
   */
  private final List<FeatureOverlay> listeners = Lists.newArrayList();

  private VectorMapView mapView;

  public OverlayGroup() {
    super(null);
  }

  /**
   * Passing null also drops every overlay, so a group detached from its view is empty when it is
   * attached again; no render is requested in that case.
   */
  public synchronized void setMapView(VectorMapView mapView) {
    this.mapView = mapView;
    if (mapView == null) {
      listeners.clear();
    }
  }

  /**
   * Does nothing while no map view is set, so list changes made before setMapView show only on the
   * next render.
   */
  private void notifyRedraw() {
    if (mapView != null) {
      mapView.requestRender();
    }
  }

  @Override
  public int getLayerOrder() {
    return 500000;
  }

  /**
   * Adds a new listener
   */
  public synchronized void addListener(FeatureOverlay listener) {
    listeners.add(listener);
    notifyRedraw();
  }

  /**
   * Removes a listener
   */
  public synchronized void removeListener(FeatureOverlay listener) {
    listeners.remove(listener);
    notifyRedraw();
  }

  /**
   * Add the listener to the end of the z-order so that it draws on top of
   * other markers in the same overlay.
   */
  public synchronized void moveToFront(FeatureOverlay listener) {
    // Remove then append: an overlay not yet listed is just added on top, while a listed one
    // leaves its slot and becomes the last.
    listeners.remove(listener);
    listeners.add(listener);
    notifyRedraw();
  }

  /**
   * The copy lets callers loop and call into overlays without the list changing under them if
   * another thread adds or removes an overlay.
   */
  private synchronized FeatureOverlay[] snapshotListeners() {
    return listeners.toArray(new FeatureOverlay[listeners.size()]);
  }

  // *********************************************************
  // Functions delegated to all overlays.

  @Override
  public synchronized boolean onViewChanged(MapCamera camera, GlRenderState state) {
    FeatureOverlay[] snapshot = snapshotListeners();
    for (FeatureOverlay overlay : snapshot) {
      overlay.onViewChanged(camera, state);
    }

    // Reports true whatever the overlays return.
    return true;
  }

  @Override
  public void draw(GlRenderState state, MapCamera camera,
      RenderContext context) {
    // Overlays draw only in the depth-0 pass; other passes draw nothing from this group.
    if (context.getDepth() == 0) {
      FeatureOverlay[] snapshot = snapshotListeners();
      for (FeatureOverlay overlay : snapshot) {
        overlay.draw(state, camera, context);
      }
    }
  }

  @Override
  public boolean onTap(float x, float y, GeoPoint p, MapCamera camera) {
    FeatureOverlay[] snapshot = snapshotListeners();
    // Query overlays in reverse order so that the topmost one
    // handles the event first.
    for (int i = snapshot.length - 1; i >= 0; --i) {
      if (snapshot[i].onTap(x, y, p, camera)) {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean onLongPress(float x, float y, GeoPoint loc,
      MapCamera camera) {
    FeatureOverlay[] snapshot = snapshotListeners();
    for (int i = snapshot.length - 1; i >= 0; --i) {
      if (snapshot[i].onLongPress(x, y, loc, camera)) {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean needsRedraw() {
    // Stops at the first overlay that needs a redraw; the rest are not asked.
    FeatureOverlay[] snapshot = snapshotListeners();
    for (int i = 0; i < snapshot.length; ++i) {
      if (snapshot[i].needsRedraw()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onTouchDown(float x, float y, MapCamera camera) {
    FeatureOverlay[] snapshot = snapshotListeners();
    for (int i = snapshot.length - 1; i >= 0; --i) {
      if (snapshot[i].onTouchDown(x, y, camera)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onDoubleTap(float x, float y, GeoPoint loc,
      MapCamera camera) {
    FeatureOverlay[] snapshot = snapshotListeners();
    for (int i = snapshot.length - 1; i >= 0; --i) {
      if (snapshot[i].onDoubleTap(x, y, loc, camera)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public synchronized void onStateChanged(GlRenderState state, RenderOptions camera) {
    for (FeatureOverlay listener : listeners) {
      listener.onStateChanged(state, camera);
    }
  }

  @Override
  public synchronized void release(GlRenderState state) {
    for (FeatureOverlay listener : listeners) {
      listener.release(state);
    }
  }

  @Override
  public synchronized void setMapMoving(boolean mapMoving) {
    for (FeatureOverlay listener : listeners) {
      listener.setMapMoving(mapMoving);
    }
  }

  @Override
  public synchronized void reset() {
    for (FeatureOverlay listener : listeners) {
      listener.reset();
    }
  }

  @Override
  public void addSelectableItems(List result, float x, float y,
      GeoPoint p, MapCamera camera, int margin) {
    // Every overlay appends to the same result list, in draw order with the bottom overlay first.
    FeatureOverlay[] snapshot = snapshotListeners();
    for (FeatureOverlay overlay : snapshot) {
      overlay.addSelectableItems(result, x, y, p, camera, margin);
    }
  }

  @Override
  public int getPriority() {
    return 0;
  }
}

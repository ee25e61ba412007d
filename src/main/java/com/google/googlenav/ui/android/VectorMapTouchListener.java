/*
 * Routes map taps and long presses into the app's UI host. When something is selected, the touched
 * point is converted to E6, translated by the selection target and passed to handleTouch;
 * otherwise a tap may add a measurement point. Each method returns whether the touch was used.
 */
package com.google.googlenav.ui.android;

import com.google.android.maps.dalrorio.vector.MapTapListener;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.googlenav.ui.UiHost;

import mapmodel.GeoPoint;
import labs.OverlayLab;
import app.layer.MeasurementLayer;
import app.core.ProtoConverter;

/**
 * Handles touch events (tap and long press) on the vector map.
 */
class VectorMapTouchListener implements MapTapListener {
  
  final AndroidVectorView view;
  
  /**
   * Constructor.
   * @param view The vector view.
   */
  VectorMapTouchListener(AndroidVectorView view) {
    this.view = view;
  }
  
  /**
   * @see MapTapListener.onTap
   */
  @Override
  public boolean onTap(VectorMapView vectorMapView, GeoPoint point) {
    boolean handled = false;
    UiHost host = view.activity.getMapState();
    if (host.getSelection() != null) {
      handled = host.handleTouch(
          host.getSelectionTarget().translate(ProtoConverter.toE6Point(point)),
          null);
    } else if (OverlayLab.INSTANCE.isEnabled()) {
      MeasurementLayer mLayer = host.getLayerManager().getMeasurementLayer();
      if (mLayer != null && mLayer.isActive()) {
        handled = mLayer.addPoint(ProtoConverter.toE6Point(point));
      }
    }
    return handled;
  }

  /**
   * @see MapTapListener.onLongPress
   */
  @Override
  public boolean onLongPress(VectorMapView vectorMapView, GeoPoint point) {
    UiHost host = view.activity.getMapState();
    if (host.getSelection() != null) {
      return host.handleTouch(
          host.getSelectionTarget().translate(ProtoConverter.toE6Point(point)),
          null);
    }
    // Without a selection, a long press returns false even when a measurement layer is active.
    return false;
  }
}

package com.google.googlenav.ui.android;

import com.google.android.maps.dalrorio.vector.OnMapGestureListener;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import com.google.googlenav.android.GestureTracker;

import mapmodel.GeoPoint;
import app.core.ProtoConverter;

/**
 * Handles gestures performed on the vector map.
 */
class VectorMapGestureListener implements
    OnMapGestureListener {
  
  final AndroidVectorView view;
  
  /**
   * Constructor.
   * @param view The vector view.
   */
  VectorMapGestureListener(AndroidVectorView view) {
    this.view = view;
  }

  /**
   * @see OnMapGestureListener.onPan
   */
  @Override
  public void onPan(VectorMapView vectorMapView, float distanceX,
      float distanceY) {
    // Distances are truncated to whole pixels, and the gesture is reported as ended after every
    // pan step.
    view.mapController.scrollBy((int) distanceX, (int) distanceY);
    GestureTracker.INSTANCE.onGestureEnd();
  }

  /**
   * @see OnMapGestureListener.onRotate
   */
  @Override
  public void onRotate(VectorMapView vectorMapView, float centerX,
      float centerY, float angle) {
    // The map view reports its zooms here: centerX is the zoom change, which the camera has made
    // already, and centerY and angle are the screen point it zoomed about; the listeners of the
    // map controller are told that the zoom changed there.
    view.mapController.zoomOutAt((int) centerY, (int) angle);
  }

  /**
   * @see OnMapGestureListener.onDragStart
   */
  @Override
  public void onDragStart(VectorMapView vectorMapView, GeoPoint start) {
  }

  /**
   * @see OnMapGestureListener.onDragEnd
   */
  @Override
  public void onDragEnd(VectorMapView vectorMapView, GeoPoint finish) {
    // The end of a drag reaches the UI host as a long press at the finish point, converted to E6.
    view.activity.getMapState().onLongPress(ProtoConverter.toE6Point(finish));
  }
}

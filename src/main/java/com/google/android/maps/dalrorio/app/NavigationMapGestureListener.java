package com.google.android.maps.dalrorio.app;

import com.google.android.maps.dalrorio.vector.OnMapGestureListener;
import com.google.android.maps.dalrorio.vector.VectorMapView;
import mapmodel.GeoPoint;

/**
 * Forwards pan, rotate and drag start to the navigator's current state. Drag start selects the touched point,
 * and drag end is ignored.
 */
class NavigationMapGestureListener implements OnMapGestureListener {
   final UIEventHandler uiHandler;
   
   NavigationMapGestureListener(UIEventHandler uiHandler) {
      this.uiHandler = uiHandler;
   }

   @Override
   public void onPan(VectorMapView mapView, float dx, float dy) {
      uiHandler.navigator.getCurrentState().onScroll(dx, dy);
   }

   @Override
   public void onDragStart(VectorMapView mapView, GeoPoint pt) {
      uiHandler.navigator.getCurrentState().onPlaceSelected(pt);
   }

   @Override
   public void onRotate(VectorMapView mapView, float newCameraTilt, float newCameraAngle, float oldCameraAngle) {
      uiHandler.navigator.getCurrentState().onScale(newCameraTilt, newCameraAngle, oldCameraAngle);
   }

   @Override
   public void onDragEnd(VectorMapView mapView, GeoPoint pt) {
   }

}

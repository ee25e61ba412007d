package com.google.android.maps.dalrorio.app;

/**
 * Passes every camera change, unchanged, to the navigator's map controller.
 */
class NavigationMapListener implements CameraChangeListener {
   final UIEventHandler uiHandler;
   
   NavigationMapListener(UIEventHandler uiHandler) {
      this.uiHandler = uiHandler;
   }

   @Override
   public void onCameraChanged(int originX, int originY, float originAngle, int width, int height, int viewportX, int viewportY) {
      uiHandler.navigator.getMapController().updateCamera(originX, originY, originAngle, width, height, viewportX, viewportY);
   }

}

/*
 * Holds only the UIEventHandler and looks up the current state again on each call, so a navigator
 * state change applies from the next camera update.
 */
package com.google.android.maps.dalrorio.app;

/**
 * Passes every camera change, unchanged, to the navigator's current state.
 */
class NavigationMapListener implements CameraChangeListener {
   final UIEventHandler uiHandler;
   
   NavigationMapListener(UIEventHandler uiHandler) {
      this.uiHandler = uiHandler;
   }

   @Override
   public void onCameraChanged(int originX, int originY, float originAngle, int width, int height, int viewportX, int viewportY) {
      uiHandler.navigator.getCurrentState().updateCamera(originX, originY, originAngle, width, height, viewportX, viewportY);
   }

}

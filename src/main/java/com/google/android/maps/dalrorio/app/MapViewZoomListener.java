/*
 * Receives an init result on any thread and posts a PendingInvoke carrying it onto the
 * controller's handler.
 */
package com.google.android.maps.dalrorio.app;

import app.speech.messages.InitCallback;

class MapViewZoomListener implements InitCallback {
   final AlertController controller;
   
   MapViewZoomListener(AlertController controller) {
      this.controller = controller;
   }

   @Override
   public void onResult(int result) {
      controller.handler.post(new PendingInvoke(this, result));
   }

}

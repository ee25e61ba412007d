/*
 * Recenter button handler that passes the step from the controller's current state to showStep
 * with false, unlike a list tap.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class NavigationRecenterClickListener implements View.OnClickListener {
   final UIEventHandler uiHandler;
   
   NavigationRecenterClickListener(UIEventHandler uiHandler) {
      this.uiHandler = uiHandler;
   }

   @Override
   public void onClick(View v) {
      uiHandler.showStep(uiHandler.controller.getState(), false);
   }

}

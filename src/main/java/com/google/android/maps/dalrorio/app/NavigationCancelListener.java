/*
 * Runs when the attached dialog is cancelled and asks UIEventHandler to show the route when its
 * own check calls for it.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class NavigationCancelListener implements DialogInterface.OnCancelListener {
   final UIEventHandler uiHandler;
   
   NavigationCancelListener(UIEventHandler uiHandler) {
      this.uiHandler = uiHandler;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      uiHandler.showRouteIfNeeded();
   }

}

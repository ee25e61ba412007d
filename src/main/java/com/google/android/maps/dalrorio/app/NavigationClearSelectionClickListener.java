package com.google.android.maps.dalrorio.app;

import android.view.View;
import mapmodel.GeoPoint;

class NavigationClearSelectionClickListener implements View.OnClickListener {
   final UIEventHandler uiHandler;
   
   NavigationClearSelectionClickListener(UIEventHandler uiHandler) {
      this.uiHandler = uiHandler;
   }

   @Override
   public void onClick(View v) {
      // The cast picks the GeoPoint overload for the null argument.
      uiHandler.navigator.getCurrentState().onPlaceSelected((GeoPoint)null);
   }

}

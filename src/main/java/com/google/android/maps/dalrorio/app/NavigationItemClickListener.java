/*
 * Opens a tapped directions step: the item at the clicked position goes to UIEventHandler.showStep
 * with true, unlike the recenter button, which passes false; the view and id are unused.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;
import android.widget.AdapterView;
import directions2.DirectionsStep;

class NavigationItemClickListener implements AdapterView.OnItemClickListener {
   final UIEventHandler uiHandler;
   
   NavigationItemClickListener(UIEventHandler uiHandler) {
      this.uiHandler = uiHandler;
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      // Adapter items must be DirectionsStep, or the cast throws ClassCastException.
      uiHandler.showStep((DirectionsStep)parent.getItemAtPosition(position), true);
   }

}

/*
 * Click handler that calls continueNavigation on the activity held by UIEventHandler and ignores
 * the clicked view.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class NavigationPlayClickListener implements View.OnClickListener {
   final UIEventHandler uiHandler;
   
   NavigationPlayClickListener(UIEventHandler uiHandler) {
      this.uiHandler = uiHandler;
   }

   @Override
   public void onClick(View v) {
      uiHandler.activity.continueNavigation();
   }

}

/*
 * Click handler that asks UIEventHandler to show the overview on each click and ignores which view
 * fired.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class NavigationRefreshClickListener implements View.OnClickListener {
   final UIEventHandler uiHandler;
   
   NavigationRefreshClickListener(UIEventHandler uiHandler) {
      this.uiHandler = uiHandler;
   }

   @Override
   public void onClick(View v) {
      uiHandler.showOverview();
   }

}

/*
 * Click handler that turns overlay mode off through UIEventHandler on every click; it never turns
 * it on.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class NavigationHideClickListener implements View.OnClickListener {
   final UIEventHandler uiHandler;
   
   NavigationHideClickListener(UIEventHandler uiHandler) {
      this.uiHandler = uiHandler;
   }

   @Override
   public void onClick(View v) {
      uiHandler.setOverlayMode(false);
   }

}

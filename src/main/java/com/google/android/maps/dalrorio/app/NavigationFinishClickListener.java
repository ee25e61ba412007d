/*
 * Click handler that ends the activity held by UIEventHandler by calling finish on it for each
 * click.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class NavigationFinishClickListener implements View.OnClickListener {
   final UIEventHandler uiHandler;
   
   NavigationFinishClickListener(UIEventHandler uiHandler) {
      this.uiHandler = uiHandler;
   }

   @Override
   public void onClick(View v) {
      uiHandler.activity.finish();
   }

}

/*
 * Voice button handler that starts speech recognition under request code 1, with a prompt taken
 * from a string resource and true passed as the logging flag.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class NavigationVoiceClickListener implements View.OnClickListener {
   final UIEventHandler uiHandler;
   
   NavigationVoiceClickListener(UIEventHandler uiHandler) {
      this.uiHandler = uiHandler;
   }

   @Override
   public void onClick(View v) {
      VoiceInput.startRecognition(uiHandler.activity, 1, uiHandler.activity.getString(2131558595), true);
   }

}

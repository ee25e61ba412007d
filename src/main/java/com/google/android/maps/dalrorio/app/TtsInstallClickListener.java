/*
 * Dialog button handler that opens the platform's text-to-speech data install screen and then
 * continues navigation at once, without waiting for the install to finish.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;
import android.content.Intent;

class TtsInstallClickListener implements DialogInterface.OnClickListener {
   final UIEventHandler uiHandler;
   
   TtsInstallClickListener(UIEventHandler uiHandler) {
      this.uiHandler = uiHandler;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      uiHandler.activity.startActivity(new Intent("android.speech.tts.engine.INSTALL_TTS_DATA"));
      uiHandler.activity.continueNavigation();
   }

}

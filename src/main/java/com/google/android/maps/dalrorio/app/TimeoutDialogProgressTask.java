/*
 * Runnable that TimeoutDialog posts every 30 ms to run updateProgress for the next tick.
 */
package com.google.android.maps.dalrorio.app;

class TimeoutDialogProgressTask implements Runnable {
   final TimeoutDialog dialog;
   
   TimeoutDialogProgressTask(TimeoutDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void run() {
      dialog.updateProgress();
   }

}

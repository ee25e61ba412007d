/*
 * Cancel-button handler: zeroing timeoutMs first keeps the pending progress tick from firing
 * onTimeout, and then the callback, if set, gets onCancel.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class TimeoutDialogCancelListener implements View.OnClickListener {
   final TimeoutDialog dialog;
   
   TimeoutDialogCancelListener(TimeoutDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      dialog.timeoutMs = 0;
      if (dialog.callback != null) {
         dialog.callback.onCancel();
      }

   }

}

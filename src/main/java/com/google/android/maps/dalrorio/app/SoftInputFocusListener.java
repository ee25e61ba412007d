/*
 * When the home address field gains focus while the address dialog exists, asks that dialog's
 * window to keep the soft keyboard visible; a dialog without a window is skipped.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

class SoftInputFocusListener implements View.OnFocusChangeListener {

  final DialogManager manager;
  
  SoftInputFocusListener(DialogManager manager) {
    this.manager = manager;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus && manager.addressDialog != null) {
      Window w = manager.addressDialog.getWindow();
      if (w != null) {
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      }
    }    
  }

}

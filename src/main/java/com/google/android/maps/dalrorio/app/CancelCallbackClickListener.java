/*
 * Turns a dialog button click into a call to the given cancel listener with the same dialog, so
 * the button does exactly what cancelling the dialog does; the button index is ignored.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class CancelCallbackClickListener implements DialogInterface.OnClickListener {

  final DialogManager manager;
  final DialogInterface.OnCancelListener cancelListener;

  CancelCallbackClickListener(DialogManager manager,
                              DialogInterface.OnCancelListener cancelListener) {
    this.manager = manager;
    this.cancelListener = cancelListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int ignored) {
    cancelListener.onCancel(dialog);
  }
}

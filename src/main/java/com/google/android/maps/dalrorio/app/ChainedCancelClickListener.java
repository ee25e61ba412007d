/*
 * Routes a button click to the given cancel listener with the same dialog, so
 * DialogManager.showSaveChanges can make its cancel button run the same chained listener as
 * cancelling by back key.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class ChainedCancelClickListener implements DialogInterface.OnClickListener {
  final DialogManager manager;
  final DialogInterface.OnCancelListener cancelListener;
  ChainedCancelClickListener(DialogManager manager,
                             DialogInterface.OnCancelListener cancelListener) {
    this.manager = manager;
    this.cancelListener = cancelListener;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    cancelListener.onCancel(dialog);
  }
}

/*
 * Nulls the manager's progressDialog when the spinner closes, by back key or otherwise, so the
 * next showProgress builds a new one.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class ProgressDismissListener implements DialogInterface.OnDismissListener {
  final DialogManager manager;

  ProgressDismissListener(DialogManager manager) {
    this.manager = manager;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    manager.progressDialog = null;
  }
}

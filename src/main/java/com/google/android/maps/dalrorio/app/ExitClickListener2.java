package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class ExitClickListener2 implements DialogInterface.OnClickListener {
  final DialogManager manager;

  ExitClickListener2(DialogManager manager) {
    this.manager = manager;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // "No" closes the dialog without calling the exit listener.
    manager.dismissExitConfirmation();
  }
}

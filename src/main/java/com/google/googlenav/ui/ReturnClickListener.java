/*
 * Click handler that forwards any click to the host dialog's event handler as event 221, with arg1
 * -1 and no object.
 */
package com.google.googlenav.ui;

import android.view.View;

import com.google.googlenav.ui.android.ViewClickHandler;
import com.google.googlenav.ui.view.android.MapsDialogActivity;

final class ReturnClickListener extends ViewClickHandler {
  final MapsDialogActivity host;

  ReturnClickListener(MapsDialogActivity host) {
    super();
    this.host = host;
  }

  @Override
  public void onViewClicked(View view) {
    host.getListener().handle(221, -1, null);
  }
}

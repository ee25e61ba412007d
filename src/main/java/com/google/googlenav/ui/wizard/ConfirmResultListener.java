/*
 * Shows one of two map messages for a status update: string 1024 when the status is 0, and string
 * 287 for any other status.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.StringResources;
import app.sync.ResultListener;

class ConfirmResultListener implements ResultListener {
  final TextInputWizard owner;

  ConfirmResultListener(TextInputWizard owner) {
    this.owner = owner;
  }

  @Override
  public void onStatusChanged(int status) {
    if (status == 0) {
      owner.host.getMapController().showMessage(StringResources.getString(1024));
    } else {
      owner.host.getMapController().showMessage(StringResources.getString(287));
    }
  }
}

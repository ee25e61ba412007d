/*
 * Reports the status of the MapRequest built in submitInput through the host's map controller.
 * Status 0 shows one message and any other status shows a different one.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.StringResources;
import app.sync.ResultListener;

class SubmitResultListener implements ResultListener {
  final WizardStepDialog owner;

  SubmitResultListener(WizardStepDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onStatusChanged(int status) {

    if (status == 0) {
      owner.host.getMapController().showMessage(StringResources.getString(1024));
    } else {
      owner.host.getMapController().showMessage(
          StringResources.getString(287));
    }
  }
}

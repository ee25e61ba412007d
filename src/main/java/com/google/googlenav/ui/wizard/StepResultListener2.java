package com.google.googlenav.ui.wizard;

import com.google.googlenav.StringResources;
import app.sync.ResultListener;

class StepResultListener2 implements ResultListener {
  final WizardStepDialog owner;

  StepResultListener2(WizardStepDialog owner) {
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

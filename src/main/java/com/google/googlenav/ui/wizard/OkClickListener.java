package com.google.googlenav.ui.wizard;

import android.view.View;

import log.UserEventReporter;

class OkClickListener implements android.view.View.OnClickListener {
  final MapOptionsWizard wizard;

  OkClickListener(MapOptionsWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onClick(View view) {
    // Logs the event, then clears the map (the button reads "clear map") before closing.
    UserEventReporter.logEventWithTag(67, "c");
    wizard.dataModel.confirm(false);
    wizard.closeWizard();
  }
}

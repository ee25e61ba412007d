/*
 * Callback given to the privacy-setting fetch in LocationReportingManager.onChanged; its onDone
 * stops the reporting scheduler using the context from Config.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.Config;
import com.google.googlenav.friend.reporting.ReportingScheduler;

class ReportingShutdownListener implements Callback {
  final LocationReportingManager owner;

  ReportingShutdownListener(LocationReportingManager owner) {
    this.owner = owner;
  }

  @Override
  public void onDone() {
    // Stop location reporting.
    ReportingScheduler.stop(Config.getInstance()
        .getContext());
  }
}

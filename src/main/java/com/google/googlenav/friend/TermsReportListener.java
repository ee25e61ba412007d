/*
 * Callback that TermsAcceptanceManager.onChanged passes to the privacy setting fetch; when the
 * fetch is done, it refreshes the reporting scheduler with the configured application context.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.Config;
import com.google.googlenav.friend.reporting.ReportingScheduler;

/**
 * The callback for requesting reporting settings.
 */
class TermsReportListener implements Callback {
  final TermsAcceptanceManager manager;

  TermsReportListener(TermsAcceptanceManager manager) {
    this.manager = manager;
  }

  @Override
  public void onDone() {
    ReportingScheduler.refresh(
        Config.getInstance().getContext());
  }
}

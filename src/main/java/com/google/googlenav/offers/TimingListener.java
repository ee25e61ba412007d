/*
 * When the offer expansion is dismissed, logs how many milliseconds it was open. The time is
 * measured from the start time that showOfferDialog captured with the same clock.
 */
package com.google.googlenav.offers;

import com.google.googlenav.common.Config;
import com.google.googlenav.ui.view.DismissCallback;

import log.UserEventReporter;

/**
 * Listener to measure the elapsed time for the expansion dialog.
 */
class TimingListener implements DismissCallback {
  final OfferManager owner;
  final long startTime;

  TimingListener(OfferManager owner, long startTime) {
    this.owner = owner;
    this.startTime = startTime;
  }

  @Override
  public void onDismiss() {
    // The elapsed time goes out as a t= field under event 88, the same event and detail as the tap
    // log.
    UserEventReporter
        .logEventWithDetail(88,
            "och",
            UserEventReporter.joinFields(
                new String[] {
                    "t=" + (Config.getInstance().getClock().currentTimeMillis() - startTime)
                    }));
  }
}

package com.google.googlenav.friend;

import com.google.googlenav.ui.wizard.LocationReportingListener;
import log.UserEventReporter;
import app.login.AuthSession;

/**
 * Callback class for the global Location Reporting settings.
 */
public final class LocationTermsCallback implements LocationReportingListener {

  final LocationTermsStep step;

  public LocationTermsCallback(LocationTermsStep step) {
    this.step = step;
  }

  @Override
  public void onDeclined() {
    // The opt-in loads the loader.
    step.loader.load();

    UserEventReporter.logEventWithDetail(61,
        "a", "oir");
  }

  @Override
  public void onAccepted() {
    // A cancelled flow hands the loader to the session, which turns the settings off (onChanged).
    AuthSession.getInstance().applyCredentials(step.loader);

    UserEventReporter.logEventWithDetail(61,
        "a", "roir");
  }
}

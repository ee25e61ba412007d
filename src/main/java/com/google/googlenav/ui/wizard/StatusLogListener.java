/*
 * Result callback that logs the outcome of a place operation and reports failures. A result of 0
 * counts as success and is logged only when the place was logged at construction time. Any other
 * result shows an error message, with a separate string for 5, and is logged as a failure
 * regardless of that flag.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.NavigationHost;
import com.google.googlenav.Place;
import com.google.googlenav.ResultCallback;
import com.google.googlenav.StringResources;

import log.UserEventReporter;

/**
 * Client event log reporting callback.
 *
 */

 class StatusLogListener implements ResultCallback {
  private final NavigationHost dialog;
  private final boolean loggingEnabled;

  public StatusLogListener(Place user, NavigationHost dialog) {
    this.dialog = dialog;
    // Read once at construction; later changes to the place do not change logging.
    this.loggingEnabled = user.isLogged();
  }

  @Override
  public void onResult(int result) {
    if (result == 0) {
      if (loggingEnabled) {
        logResult(true);
      }
    } else {
      if (result == 5) {
        dialog.showMessage(StringResources.getString(1057));
      } else {
        dialog.showMessage(StringResources.getString(1051));
      }
      logResult(false);
    }
  }

  private void logResult(boolean success) {
    UserEventReporter.logEventWithDetail(101, "r", UserEventReporter
        .joinFields(new String[]{"r=" + (success ? "s" : "e")}));
  }
}

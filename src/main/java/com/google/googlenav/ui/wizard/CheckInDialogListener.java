/*
 * Callback for the request sent from declineCheckIn. Start and error callbacks do nothing, and a
 * result flagged as an error is logged as a user event and given a message from the string
 * resources.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.RequestCallback;
import com.google.googlenav.SearchResult;
import com.google.googlenav.StringResources;
import log.UserEventReporter;

class CheckInDialogListener implements RequestCallback {

  final CheckInController controller;

  CheckInDialogListener(CheckInController controller) {
    this.controller = controller;
  }

  @Override
  public void onStart(SearchResult result) { }

  @Override
  public void onError(SearchResult result) { }

  @Override
  public void onResult(SearchResult result, boolean isPartialData) {
    if (result.isErrorResult()) {
      UserEventReporter.logEventWithDetail(102, "a", "z");
      result.setErrorMessage(StringResources.getString(39));
    }
  }
}

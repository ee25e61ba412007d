package com.google.googlenav.ui.wizard;

import app.photos.PhotoListener;
import app.proto.report.ReviewDialog;

/**
 * Refreshes the review view when notified of a change.
 *
 */

 class ContinueListener implements PhotoListener {
  private final ReviewDialog callback;

  public ContinueListener(ReviewDialog callback) {
    this.callback = callback;
  }

  @Override
  public void onChanged() {
    callback.refreshView();
  }
}

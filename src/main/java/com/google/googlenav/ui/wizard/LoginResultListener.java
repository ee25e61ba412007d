/*
 * Report callback for saving a place. Each outcome first refreshes the navigation host, then stops
 * if the shared DismissFlagListener has already finished. On success the place is added to the
 * place manager and committed, the current layer is marked dirty, and the hooks get onRefresh,
 * then a success message, then onComplete. On failure or error only an error message is shown.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.NavigationHost;
import com.google.googlenav.Place;
import com.google.googlenav.PlaceManager;
import com.google.googlenav.StringResources;

import app.layer.BaseLayer;
import app.proto.report.ReportCallback;

/**
 * Result listener that saves a place on success and reports the outcome.
 *
 */

 class LoginResultListener implements ReportCallback {
  private final NavigationHost dialog;
  private final BaseLayer profile;
  private final Place user;
  private final WizardTaskCallback hooks;
  private final DismissFlagListener flag;

  public LoginResultListener(NavigationHost dialog, BaseLayer profile, Place user,
      DismissFlagListener flag, WizardTaskCallback hooks) {
    this.dialog = dialog;
    this.profile = profile;
    this.user = user;
    this.hooks = hooks;
    this.flag = flag;
  }

  @Override
  public void onResult(boolean success) {
    dialog.refresh();
    // The flag is set once the task is done or cancelled, so a late result after that changes
    // nothing beyond the host refresh.
    if (flag.finished) {
      return;
    }
    if (success) {
      // The place is registered and committed before the current layer is marked dirty and
      // onRefresh runs.
      PlaceManager.getInstance().addPlace(user);
      user.commit();
      profile.getCurrentLayer().setDirty(true);
      hooks.onRefresh();
      dialog.showMessage(StringResources.getString(1033));
      hooks.onComplete();
    } else {
      dialog.showMessage(StringResources.getString(1032));
    }
  }

  @Override
  public void onError() {
    dialog.refresh();
    if (flag.finished) {
      return;
    }
    dialog.showMessage(StringResources.getString(1032));
  }
}

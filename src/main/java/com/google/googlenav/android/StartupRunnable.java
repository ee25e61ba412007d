package com.google.googlenav.android;

import android.app.ProgressDialog;

import com.google.googlenav.ui.android.UiActions;
import request.EventListener;

class StartupRunnable implements Runnable {
  final AndroidState outer;
  private final ProgressDialog progressDialog;
  private final boolean notifyOnDone;
  private final Task task;
  private final EventListener callback;

  StartupRunnable(AndroidState outer, ProgressDialog progressDialog, boolean notifyOnDone,
      Task task, EventListener callback) {
    this.outer = outer;
    this.progressDialog = progressDialog;
    this.notifyOnDone = notifyOnDone;
    this.task = task;
    this.callback = callback;
  }

  @Override
  public void run() {
    // The progress dialog is dismissed first, whichever branch follows.
    if (progressDialog != null) {
      UiActions.dismissDialog(progressDialog);
    }
    // With strings still to load, the remote strings error is shown only when a progress dialog
    // was given; otherwise nothing happens.
    if (outer.shouldLoadStrings()) {
      if (progressDialog != null) {
        outer.showErrorDialog("RemoteStrings");
      }
    } else {
      // Strings are already loaded: finish startup.
      try {
        if (notifyOnDone) {
          // The dispatcher had asked for a retry: what it queued meanwhile goes out now.
          outer.appSettings.flush();
        }
        outer.refreshMenus();
        task.run();
        outer.stringsLoaded = true;
      } finally {
        // The callback is released even if the refresh or task throws; stringsLoaded then stays
        // false.
        outer.appSettings.removeListener(callback);
      }
    }
  }
}

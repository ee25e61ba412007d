package com.google.googlenav.android;

import android.app.ProgressDialog;

import com.google.googlenav.common.Config;
import com.google.googlenav.ui.android.LoggingTask;

class ConfigLoaderThread extends Thread {
  final AndroidState outer;
  private final Task task;
  private final ProgressDialog progressDialog;
  private final boolean notifyOnDone;
  private final LoggingTask mapActivity;

  ConfigLoaderThread(AndroidState outer, String taskName, LoggingTask mapActivity, Task task,
      ProgressDialog progressDialog, boolean notifyOnDone) {
    super(taskName);
    this.outer = outer;
    this.mapActivity = mapActivity;
    this.task = task;
    this.progressDialog = progressDialog;
    this.notifyOnDone = notifyOnDone;
  }

  @Override
  public void run() {
    // Config is loaded and installed on this named background thread before runAfterLoad runs, so
    // startup always sees an initialized Config.
    Config.getInstance().setStrings(mapActivity.getStrings(true));
    outer.runAfterLoad(task, progressDialog, notifyOnDone, mapActivity);
  }
}

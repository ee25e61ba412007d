package com.google.googlenav.android;

import com.google.googlenav.DeferredTask;

import log.UserEventReporter;

/**
 * A {@code DeferredTask} that requests an upload of the user event log at startup.
 */
class StartupTask extends DeferredTask {
  final AndroidState state;

  StartupTask(AndroidState state, boolean requiresUiThread, boolean realtimeTask) {
    // AndroidState passes false for both flags, so the upload request needs neither the UI thread
    // nor realtime handling.
    super(requiresUiThread, realtimeTask);

    this.state = state;
  }

  @Override
  public void execute() {
    UserEventReporter.getInstance().requestUpload(false);
  }

}

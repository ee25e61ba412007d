/*
 * Task that flushes the config store and then calls the finish callback's onDone if one was given;
 * the RequestCallback goes to TaskRunner.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.Config;

import task.RequestCallback;
import task.TaskRunner;

final class NotifyingTask extends TaskRunner {

  final Callback callback;

  NotifyingTask(RequestCallback callback, Callback onFinish) {
    super(callback);
    this.callback = onFinish;
  }

  @Override
  protected void execute() {
    // The flush runs before onDone, so the finish callback sees the store already written.
    Config.getInstance().getStore().flush();
    if (this.callback != null) {
      this.callback.onDone();
    }
  }
}

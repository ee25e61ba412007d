/*
 * Flushes the shared preference store on the task runner and then calls the optional Callback;
 * FriendPrefs.clearPrefAsync writes a null value first and starts this task so that the change
 * gets flushed.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.Config;

import task.RequestCallback;
import task.TaskRunner;

final class CommitPrefsTask extends TaskRunner {
  final Callback callback;

  CommitPrefsTask(RequestCallback dispatcher, Callback callback) {
    super(dispatcher);

    this.callback = callback;
  }

  @Override
  protected void execute() {
    Config.getInstance().getPreferenceStore().flush();

    if (callback != null) {
      callback.onDone();
    }
  }
}

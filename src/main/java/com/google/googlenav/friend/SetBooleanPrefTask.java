/*
 * Writes a boolean preference on the task runner as the int 1 or 0, flushes the store through
 * FriendPrefs.setIntPref, then calls the optional callback.
 */
package com.google.googlenav.friend;

import task.RequestCallback;
import task.TaskRunner;

final class SetBooleanPrefTask extends TaskRunner {
  final String key;
  final boolean value;
  final Callback callback;

  SetBooleanPrefTask(RequestCallback dispatcher, String key,
      boolean value, Callback callback) {
    super(dispatcher);

    this.key = key;
    this.value = value;
    this.callback = callback;
  }

  @Override
  public void execute() {
    FriendPrefs.setIntPref(key, value ? 1 : 0);

    // Null means the caller wants no notice.
    if (callback != null) {
      callback.onDone();
    }
  }
}

/*
 * Stores an int preference on the task runner, where FriendPrefs.setIntPref writes and flushes it.
 * Only after that does it call the optional Callback, so the caller hears back once the store has
 * been flushed.
 */
package com.google.googlenav.friend;

import task.RequestCallback;
import task.TaskRunner;

final class SetIntPrefTask extends TaskRunner {
  final String key;
  final int value;
  final Callback callback;

  SetIntPrefTask(RequestCallback dispatcher, String key, int value,
      Callback callback) {
    super(dispatcher);

    this.key = key;
    this.value = value;
    this.callback = callback;
  }

  @Override
  public void execute() {
    FriendPrefs.setIntPref(key, value);

    if (callback != null) {
      callback.onDone();
    }
  }
}

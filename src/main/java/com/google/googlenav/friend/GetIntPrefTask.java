/*
 * Reads an int preference on the task runner and passes it to the callback; when no four-byte
 * value is stored for the key, the default is passed instead.
 */
package com.google.googlenav.friend;

import task.RequestCallback;
import task.TaskRunner;

final class GetIntPrefTask extends TaskRunner {
  final String key;
  final int defaultValue;
  final IntResultCallback callback;

  GetIntPrefTask(RequestCallback callback, String key, int defaultValue,
      IntResultCallback intResult) {
    super(callback);

    this.key = key;
    this.defaultValue = defaultValue;
    this.callback = intResult;
  }

  @Override
  public void execute() {
    int value = FriendPrefs.getIntPref(key, defaultValue);
    this.callback.onValue(value);
  }
}

/*
 * Reads a boolean preference on the task runner and hands the result to the BooleanCallback.
 */
package com.google.googlenav.friend;

import task.RequestCallback;
import task.TaskRunner;

final class GetBooleanPrefTask extends TaskRunner {
  final String key;
  final boolean defaultValue;
  final BooleanCallback callback;

  GetBooleanPrefTask(RequestCallback callback, String key,
      boolean defaultValue, BooleanCallback boolResult) {
    super(callback);

    this.key = key;
    this.defaultValue = defaultValue;
    this.callback = boolResult;
  }

  @Override
  public void execute() {
    // The default becomes 1 or 0 so that getIntPref can be reused; any stored non-zero int reads
    // back as true, so a stored 5 gives true.
    int value = FriendPrefs.getIntPref(key, defaultValue ? 1 : 0);
    this.callback.onValue(value != 0);
  }
}

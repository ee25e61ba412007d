/*
 * Turns a status value into a yes/no choice: zero calls onAccepted, and any other value calls
 * onDeclined.
 */
package com.google.googlenav;

import com.google.googlenav.friend.StatusCallback;

public abstract class ChoiceListener implements StatusCallback {

  @Override
  public void onValue(int value) {
    if (value == 0) {
      onAccepted();
    } else {
      onDeclined();
    }
  }

  public abstract void onAccepted();

  public abstract void onDeclined();
}

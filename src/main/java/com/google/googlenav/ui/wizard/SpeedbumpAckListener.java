/*
 * Receives the stored speedbump acknowledgement flag and posts a SpeedbumpAckRunnable to the
 * wizard manager's UI handler, which acts on the flag.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.friend.BooleanCallback;

class SpeedbumpAckListener implements BooleanCallback {

  final SpeedbumpController controller;
  final SpeedbumpResultListener resultCallback;

  SpeedbumpAckListener(SpeedbumpController controller, SpeedbumpResultListener resultCallback) {
    this.controller = controller;
    this.resultCallback = resultCallback;
  }

  @Override
  public void onValue(boolean value) {
    UiThreadHandler taskRunner = controller.activity.getUiHandler();
    taskRunner.postRunnable(new SpeedbumpAckRunnable(this, value), false);
  }
}

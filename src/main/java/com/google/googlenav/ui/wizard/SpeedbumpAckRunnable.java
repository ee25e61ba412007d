/*
 * On the UI handler, accepts directly when the acknowledgement flag is set; otherwise shows the
 * warning dialog with the same result listener.
 */
package com.google.googlenav.ui.wizard;

class SpeedbumpAckRunnable implements Runnable {

  final SpeedbumpAckListener listener;
  final boolean accepted;

  SpeedbumpAckRunnable(SpeedbumpAckListener listener, boolean accepted) {
    this.listener = listener;
    this.accepted = accepted;
  }

  @Override
  public void run() {
    if (!accepted) {
      listener.controller.showWarningDialog(listener.resultCallback);
    } else {
      listener.resultCallback.onAccepted();
    }
  }
}

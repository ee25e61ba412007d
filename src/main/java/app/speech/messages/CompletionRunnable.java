/*
 * Runs on the alert's handler after playback ends: it releases the player, then notifies the
 * listener's callback.
 */
package app.speech.messages;

class CompletionRunnable implements java.lang.Runnable {

  final CompletionListener listener;

  CompletionRunnable(CompletionListener listener) {
    this.listener = listener;
  }

  public void run() {
    listener.alert.stopAndNotify(listener.callback);
  }

}

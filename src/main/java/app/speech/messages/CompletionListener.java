package app.speech.messages;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
  final MediaPlayerAlert alert;
  final PromptListener callback;

  CompletionListener(MediaPlayerAlert alert, PromptListener callback) {
    this.alert = alert;
    this.callback = callback;
  }

  /**
   * Stops the player and notifies the callback after a short delay.
   */
  @Override
  public void onCompletion(MediaPlayer mp) {
    // Teardown and the callback run on the alert's handler thread 50 ms after the player reports
    // completion.
    alert.handler.postDelayed(new CompletionRunnable(this), 50);
  }
}

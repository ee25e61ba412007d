/*
 * Drives a CompositeAlert. It listens for each part's completion and starts the next part, then
 * reports the composite to the outer callback once no parts remain.
 */
package app.speech.messages;

class SequentialPlayer implements PromptListener {
  final CompositeAlert composite;
  private final PromptListener callback;

  private int index;

  public SequentialPlayer(CompositeAlert composite, PromptListener callback) {
    this.composite = composite;
    this.callback = callback;
  }

  @Override
  public void onComplete(Prompt alert) {
    if (!playNext()) {
      callback.onComplete(composite);
    }
  }

  public boolean playNext() {
    boolean playing = true;
    if (index >= composite.alerts.length) {
      playing = false;
    } else {
      Prompt alert = composite.alerts[index];
      // The index advances before play. A part that completes synchronously therefore moves on to
      // the next part instead of replaying itself.
      index++;
      alert.play(this);
    }
    return playing;
  }

}

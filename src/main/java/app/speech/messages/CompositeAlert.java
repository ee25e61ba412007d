/*
 * Prompt made of several prompts that play one after another, with a new SequentialPlayer for each
 * play call. cancel and release are passed to every part, and the composite counts as blocking if
 * any part is.
 */
package app.speech.messages;

public class CompositeAlert extends Prompt {
  final Prompt[] alerts;

  public CompositeAlert(Prompt[] alerts) {
    this.alerts = alerts;
  }

  @Override
  public void play(PromptListener callback) {
    new SequentialPlayer(this, callback).playNext();
  }

  @Override
  public void cancel() {
    for (Prompt alert : alerts) {
      alert.cancel();
    }
  }

  @Override
  public void release() {
    for (Prompt alert : alerts) {
      alert.release();
    }
  }

  @Override
  public boolean isBlocking() {
    boolean blocking = false;
    for (Prompt alert : alerts) {
      if (alert.isBlocking()) {
        blocking = true;
        break;
      }
    }
    return blocking;
  }

}

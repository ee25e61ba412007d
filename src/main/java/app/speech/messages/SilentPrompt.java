package app.speech.messages;

/**
 * A no-op prompt that satisfies the listener contract without producing
 * any audio.
 */
public class SilentPrompt extends Prompt {

  @Override
  public void play(PromptListener listener) {
    if (listener != null) {
      listener.onComplete(this);
    }
  }

  @Override
  public boolean isBlocking() {
    return false;
  }

  @Override
  public void cancel() {
    // Nothing to cancel.
  }

  @Override
  public void release() {
    // Nothing to release.
  }
}

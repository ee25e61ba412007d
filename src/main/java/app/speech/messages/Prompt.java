package app.speech.messages;

/**
 * A single prompt that can be played and/or cancelled as a single
 * unit.
 */
public abstract class Prompt {

  /**
   * Plays a prompt. Listener is called upon completion.
   */
  public abstract void play(PromptListener listener);

  /**
   * Returns true if prompt is blocking, preventing other prompts from
   * playing simultaneously.
   */
  public boolean isBlocking() {
    return true;
  }

  /**
   * Cancels a playing prompt.
   */
  public abstract void cancel();

  /**
   * Releases any resources consumed by this prompt.
   */
  public abstract void release();
}

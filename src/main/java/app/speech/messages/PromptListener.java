package app.speech.messages;

/**
 * Told when a {@link Prompt} has finished playing.
 */
public interface PromptListener {

  void onComplete(Prompt prompt);
}

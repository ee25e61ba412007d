package app.speech.messages;

/**
 * A {@link PromptFactory} is responsible for determining whether a
 * {@link Prompt} is appropriate for a given {@link Utterance} and
 * providing the {@link Prompt} if so.
 */
public interface PromptFactory {
  /**
   * Creates a renderable {@link Prompt} corresponding to a
   * {@link Utterance}. If a {@link Prompt} cannot be constructed,
   * this will return null.
   */
  Prompt createPrompt(Utterance request);

  /**
   * Initializes the service for use.
   */
  void initialize();

  /**
   * Releases allocated resources.
   */
  void close();
}

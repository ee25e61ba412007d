package app.speech.messages;

/**
 * Interface implemented by classes that can represent text utterances to the user in some fashion.
 * 
 *
 */
public interface UtteranceSink extends PromptFactory {
  /**
   * Speaks the utterance and reports the resulting prompt, possibly null, to listener.
   */
  void speak(Utterance utterance, ResultCallback listener);
}

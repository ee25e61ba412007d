/*
 * Receives the prompt produced for an utterance. SplitResultJoiner treats a null prompt as
 * failure.
 */
package app.speech.messages;

public interface ResultCallback {
  public void onResult(Utterance utterance, Prompt alert);
}

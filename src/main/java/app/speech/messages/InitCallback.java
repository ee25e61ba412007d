package app.speech.messages;

public interface InitCallback {
  /**
   * Receives the result of initializing the {@link TtsSpeaker}:
   * 0 on success, 1 if language data is missing, 2 otherwise.
   */
  void onResult(int result);
}

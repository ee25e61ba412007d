/*
 * Forwards each utterance-completed callback from the TTS engine to the owning queue, with the
 * utterance id unchanged.
 */
package app.speech.messages;

import android.speech.tts.TextToSpeech;

/**
 * Relays {@link TextToSpeech.OnUtteranceCompletedListener#onUtteranceCompleted}
 * to an owning {@link PromptQueue}.
 */
class QueueUtteranceListener
    implements TextToSpeech.OnUtteranceCompletedListener {
  final PromptQueue owner;

  QueueUtteranceListener(PromptQueue owner) {
    this.owner = owner;
  }

  @Override
  public void onUtteranceCompleted(String key) {
    owner.onUtteranceDone(key);
  }
}

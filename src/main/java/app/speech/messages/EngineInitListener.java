package app.speech.messages;

import android.speech.tts.TextToSpeech;

/**
 * An {@link TextToSpeech.OnInitListener} implementation that forwards
 * results to the parent {@link TtsSpeaker}.
 */
class EngineInitListener implements TextToSpeech.OnInitListener {
  final TtsSpeaker owner;
  final InitCallback callback;

  EngineInitListener(TtsSpeaker owner, InitCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onInit(int status) {
    this.owner.onEngineInit(status, this.callback);
  }
}

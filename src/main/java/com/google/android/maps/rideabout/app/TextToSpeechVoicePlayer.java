package com.google.android.maps.rideabout.app;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;

/**
 * Uses an Android speech TTS instance to speak the given text.
 */
public class TextToSpeechVoicePlayer implements
    TextToSpeech.OnUtteranceCompletedListener, VoicePlayer {
  
  private final TextToSpeech tts;
  private final InviteDialog audioFocus;
  /**
   * Holds only the utterance id, which is the same for every speak() call. This lets
   * onUtteranceCompleted recognize our utterances.
   */
  private final HashMap utteranceParams;
  
  private static final String SPEAK_UTTERANCE_ID =
      "RIDEABOUT_VOICE_GUIDANCE";

  /** Number of texts passed to speak() whose utterance has not completed yet. */
  private int pendingUtterances;

  /**
   * Creates a player with an setup {@link TextToSpeech}.
   * @param tts The text-to-speech instance. We assume the instance is 
   *        setup and ready to be used.
   */
  public TextToSpeechVoicePlayer(Context context, TextToSpeech tts) {
    this.tts = tts;
    
    this.audioFocus = new InviteDialog(context);
    
    this.utteranceParams = new HashMap();
    this.utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
        SPEAK_UTTERANCE_ID);

    // TextToSpeech keeps a single completion listener, so this replaces any set earlier on the
    // same instance.
    tts.setOnUtteranceCompletedListener(this);
  }
  
  @Override
  public void speak(String text) {
    // Focus is requested only when not already held, so texts queued back to back do not request
    // it again.
    synchronized (this) {
      pendingUtterances++;
      if (!audioFocus.isFocusHeld()) {
        audioFocus.requestFocus();
      }
    }
    // QUEUE_ADD appends after queued speech instead of interrupting it.
    tts.speak(text, TextToSpeech.QUEUE_ADD, utteranceParams);
  }

  /**
   * Stops voice if the engine is speaking an utterance. Otherwise, no-op.
   */
  @Override
  public void stopSpeaking() {
    if (tts.isSpeaking()) {
      tts.stop();
      synchronized (this) {
        pendingUtterances = 0;
      }
    }
  }
  
  /**
   * @see {@link TextToSpeech.OnUtteranceCompletedListener}
   * Checks if the utterance ID corresponds the ID on {@link #speak(String)}.
   */
  @Override
  public void onUtteranceCompleted(String utteranceId) {
    // Every speak() uses this id, so focus is released when the last queued utterance completes.
    if (utteranceId.equals(SPEAK_UTTERANCE_ID)) {
      synchronized (this) {
        if (pendingUtterances > 0) {
          pendingUtterances--;
        }
        if (pendingUtterances == 0 && audioFocus.isFocusHeld()) {
          audioFocus.abandonFocus();
        }
      }
    }
  }
}

/*
 * Requests transient, duckable audio focus on the music stream and remembers whether the latest
 * request was granted, so alert code can check isFocused before asking again.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.media.AudioManager;

/**
 * Helps audio components coordinate use of the audio channels.
 */
public class AudioFocusHelper {
  private final AudioManager audioManager;
  private boolean focused;
 
  public AudioFocusHelper(Context context) {
    this.focused = false;
    this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }

  public void refresh() {
    // Logs whether music is already playing before requesting focus.
    if (audioManager != null) {
      DalroRioLog.logFlag("a", audioManager.isMusicActive());
    }
    // A denied request clears the flag, so after refresh it holds that request's outcome.
    focused = requestFocus();
  }
  
  public void release() {
    if (abandonFocus()) {
      focused = false;
    }
  }
  
  public boolean isFocused() {
    return focused;
  }
  
  /**
   * No listener is passed, so focus taken later by another app is not reported here and isFocused
   * can stay true.
   */
  protected boolean requestFocus() {
    return audioManager.requestAudioFocus(
        null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
            == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
  }
  
  protected boolean abandonFocus() {
    return audioManager.abandonAudioFocus(null)
        == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
  }
}

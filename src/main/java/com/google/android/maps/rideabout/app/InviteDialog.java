package com.google.android.maps.rideabout.app;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the audio focus while spoken guidance plays, ducking other audio for that time.
 */
class InviteDialog implements AudioManager.OnAudioFocusChangeListener {

  private final AudioManager audioManager;
  private boolean focusHeld;

  InviteDialog(Context context) {
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }

  synchronized boolean isFocusHeld() {
    return focusHeld;
  }

  synchronized void requestFocus() {
    focusHeld = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
  }

  synchronized void abandonFocus() {
    audioManager.abandonAudioFocus(this);
    focusHeld = false;
  }

  @Override
  public synchronized void onAudioFocusChange(int focusChange) {
    if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
      focusHeld = false;
    }
  }
}

package com.google.android.maps.rideabout.app;

/**
 * Receives a {@link VoicePlayer} and use it to play voice guidance, or any other 
 * forms of voice.
 */
public interface VoicePlayerConsumer {
  
  /**
   * Later guidance speech goes through the given player.
   */
  void setVoicePlayer(VoicePlayer voicePlayer);
}

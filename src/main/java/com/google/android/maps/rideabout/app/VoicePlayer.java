package com.google.android.maps.rideabout.app;

/**
 * In the shown implementation, stopSpeaking() does nothing when idle.
 */
interface VoicePlayer {

  /**
   * @param text The text to speak aloud on the device.
   */
  void speak(String text);

  /**
   * Stops speaking any text or any queued texts.
   */
  void stopSpeaking();

}

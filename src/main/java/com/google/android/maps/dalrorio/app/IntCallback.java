package com.google.android.maps.dalrorio.app;

/**
 * Plays a tone of the given ToneGenerator type.
 */
interface IntCallback {
   void playTone(int toneType);
}

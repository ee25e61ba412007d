/*
 * Plays each requested tone on the alarm stream at ToneGenerator's maximum volume of 100.
 */
package com.google.android.maps.dalrorio.app;

import android.media.AudioManager;
import android.media.ToneGenerator;

final class ToneGeneratorDevice implements IntCallback {
    private final ToneGenerator generator;

    ToneGeneratorDevice() {
        generator = new ToneGenerator(AudioManager.STREAM_ALARM, 100);
    }

    @Override public void playTone(int toneType) {
        generator.startTone(toneType);
    }
}

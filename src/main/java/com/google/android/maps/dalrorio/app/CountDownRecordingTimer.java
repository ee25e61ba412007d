/*
 * Adapts Android's CountDownTimer to RecordingTimer. The forwarding timer, built once here, passes
 * each tick and the finish to the recorder; start begins the countdown and stop cancels it.
 */
package com.google.android.maps.dalrorio.app;

import android.os.CountDownTimer;

class CountDownRecordingTimer implements RecordingTimer {
    final VoiceRecorder recorder;
    final long millisInFuture;
    final long countDownInterval;

    private final CountDownTimer timer;

    CountDownRecordingTimer(VoiceRecorder recorder, long millisInFuture, long countDownInterval) {
        this.recorder = recorder;
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        // Passing this gives the forwarding timer access to the recorder through its owner field.
        this.timer = new ForwardingCountDownTimer(this, millisInFuture, countDownInterval);
    }

    @Override public void start() {
        timer.start();
    }

    @Override public void stop() {
        timer.cancel();
    }
}

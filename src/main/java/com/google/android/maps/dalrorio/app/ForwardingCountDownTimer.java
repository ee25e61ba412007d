package com.google.android.maps.dalrorio.app;

import android.os.CountDownTimer;

/**
 * Simple forwarding timer that passes events along to the recorder of a
 * {@link CountDownRecordingTimer}.
 */
class ForwardingCountDownTimer extends CountDownTimer {
    /**
     * The flag is never cleared, so once finished, later ticks and finishes are dropped even after
     * a restart.
     */
    private boolean finished;
    final CountDownRecordingTimer owner;

    ForwardingCountDownTimer(
            CountDownRecordingTimer owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    /**
     * Synchronized with onTick, so a tick and the finish never reach the recorder at the same
     * time.
     */
    @Override public synchronized void onFinish() {
        // Only the first finish is forwarded.
        if (!finished) {
            owner.recorder.stop();
        }
        finished = true;
    }

    @Override public synchronized void onTick(long millisUntilFinished) {
        // Ticks after finishing are ignored.
        if (!finished) {
            owner.recorder.updateSample(millisUntilFinished);
        }
    }
}

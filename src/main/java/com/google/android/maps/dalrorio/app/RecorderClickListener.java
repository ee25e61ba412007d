/*
 * A dialog button press ends the recording like a cancel, but keeps the output file and reports
 * false to the callback.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class RecorderClickListener implements DialogInterface.OnClickListener {
    final VoiceRecorder recorder;

    RecorderClickListener(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        recorder.releaseRecorder(false);
        recorder.timer.stop();
        if (recorder.callback != null) {
            recorder.callback.onResult(false);
            // Cleared so that no other path reports again.
            recorder.callback = null;
        }
    }
}

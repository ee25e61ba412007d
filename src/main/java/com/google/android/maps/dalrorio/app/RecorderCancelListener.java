/*
 * When the recording dialog is canceled, stops and releases the recorder, deletes the output file,
 * stops the countdown and reports true to the callback.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

class RecorderCancelListener implements DialogInterface.OnCancelListener {
    final VoiceRecorder recorder;

    RecorderCancelListener(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override public void onCancel(DialogInterface dialog) {
        recorder.releaseRecorder(true);
        recorder.timer.stop();
        if (recorder.callback != null) {
            recorder.callback.onResult(true);
            // Clearing it means the result is delivered only once.
            recorder.callback = null;
        }
    }
}

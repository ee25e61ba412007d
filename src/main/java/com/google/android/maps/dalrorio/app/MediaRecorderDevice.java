/*
 * Forwards each RecorderDevice call straight to one MediaRecorder, so VoiceRecorder can run
 * against this or a substitute device.
 */
package com.google.android.maps.dalrorio.app;

import android.media.MediaRecorder;

import java.io.IOException;

final class MediaRecorderDevice implements RecorderDevice {
    /**
     * MediaRecorder enforces its own call order (source, format, encoder and output file, then
     * prepare, start, stop) and throws IllegalStateException when that order is broken.
     */
    private final MediaRecorder recorder;

    MediaRecorderDevice() {
        recorder = new MediaRecorder();
    }

    @Override public int getMaxAmplitude() {
        return recorder.getMaxAmplitude();
    }

    @Override public void prepare() throws IOException {
        recorder.prepare();
    }

    @Override public void release() {
        // After release the MediaRecorder cannot be used again, and this wrapper has no way to
        // make a new one.
        recorder.release();
    }

    @Override public void reset() {
        recorder.reset();
    }

    @Override public void setAudioEncoder(int audioEncoder) {
        recorder.setAudioEncoder(audioEncoder);
    }

    @Override public void setAudioSource(int audioSource) {
        recorder.setAudioSource(audioSource);
    }

    @Override public void setOutputFile(String path) {
        recorder.setOutputFile(path);
    }

    @Override public void setOutputFormat(int outputFormat) {
        recorder.setOutputFormat(outputFormat);
    }

    @Override public void start() {
        recorder.start();
    }

    @Override public void stop() {
        recorder.stop();
    }
}

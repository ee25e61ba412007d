/*
 * The MediaRecorder operations that VoiceRecorder uses, kept behind an interface so a different
 * device can be passed to its package-private constructor.
 */
package com.google.android.maps.dalrorio.app;

import java.io.IOException;

interface RecorderDevice {
    int getMaxAmplitude();
    void prepare() throws IOException;
    void release();
    void reset();
    void setAudioEncoder(int audioEncoder);
    void setAudioSource(int audioSource);
    void setOutputFile(String path);
    void setOutputFormat(int outputFormat);
    void start();
    void stop();
}

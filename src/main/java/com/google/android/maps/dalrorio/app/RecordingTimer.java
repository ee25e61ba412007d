package com.google.android.maps.dalrorio.app;

/**
 * Utility that keeps track of the amount of time since the beginning of a recording session.
 */
interface RecordingTimer {
    void start();
    void stop();
}

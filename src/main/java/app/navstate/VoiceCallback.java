/*
 * Deferred ready callback that, once the route manager is ready, plays the voice file through the
 * owning state, using the RmiRecording made when recording started.
 */
package app.navstate;

import com.google.android.maps.dalrorio.app.ReadyCallback;
import com.google.android.maps.dalrorio.app.RmiRecording;

import java.io.File;

class VoiceCallback implements ReadyCallback {
    final UiState owner;
    final File file;
    final RmiRecording recording;

    VoiceCallback(UiState owner, File file, RmiRecording recording) {
        this.owner = owner;
        this.file = file;
        this.recording = recording;
    }

    @Override
    public void onReady() {
        owner.playVoiceFile(file, recording);
    }
}

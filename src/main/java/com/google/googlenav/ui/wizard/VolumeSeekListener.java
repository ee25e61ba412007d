/*
 * Applies seek bar moves to one audio stream's volume through the AudioManager held by
 * SoundSettingsWizard, with sound and vibration feedback flags.
 */
package com.google.googlenav.ui.wizard;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
  private final int stream;
  final SoundSettingsView view;

  public VolumeSeekListener(final SoundSettingsView view, int streamtype) {
    this.view = view;
    stream = streamtype;
  }

  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  public void onStopTrackingTouch(SeekBar seekBar) {
  }

  public void onProgressChanged(SeekBar seekBar, int progress,
      boolean fromUser) {
    // A positive level first unmutes the stream and sets the ringer to normal; zero only sets the
    // volume. Programmatic changes count too, since fromUser is not checked.
    if (progress > 0) {
      SoundSettingsWizard.audioManager.setStreamMute(stream, false);
      SoundSettingsWizard.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }
    SoundSettingsWizard.audioManager.setStreamVolume(
        stream, progress, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_VIBRATE);
  }
}

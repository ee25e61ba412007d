/*
 * Records microphone audio to a file as AMR-NB in 3GPP for up to 15 seconds, reporting progress to
 * the host on each timer tick. A recording ends in one of four ways: the countdown finishes
 * (stop), the dialog button, a dialog cancel, or a failed prepare. Each way releases the device
 * and reports to the callback at most once. An instance records only once, since recording is
 * never cleared.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.media.ToneGenerator;

import util.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Records audio through a {@link RecorderDevice}, driven by a countdown timer.
 */
public class VoiceRecorder {
  private final NavigationCallbacks host;
  private RecorderDevice recorder;
  private final IntCallback toneGenerator;
  private boolean recording;
  private File outputFile;
  BooleanCallback callback;
  RecordingTimer timer;
  
  private final DialogInterface.OnClickListener dialogClickListener =
      new RecorderClickListener(this);

  private final DialogInterface.OnCancelListener cancelListener =
      new RecorderCancelListener(this);

  VoiceRecorder(NavigationCallbacks host, RecorderDevice recorder, IntCallback toneGenerator,
      RecordingTimer timer) {
      this.host = host;
      this.recorder = recorder;
      this.toneGenerator = toneGenerator;
      this.timer = timer;
      // MediaRecorder needs the source set before the output format, and the format set before the
      // encoder.
      recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
      recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
  }

  public VoiceRecorder(NavigationCallbacks host) {
      // The timer needs this, which cannot be used inside this(...), so null is passed here and
      // replaced on the next line.
      this(host, createRecorder(), createToneGenerator(), null);
      timer = createTimer(15000, 100);
  }

  private static RecorderDevice createRecorder() {
      return new MediaRecorderDevice();
  }
  
  private static IntCallback createToneGenerator() {
      return new ToneGeneratorDevice();
  }

  private RecordingTimer createTimer(long millisInFuture, long countDownInterval) {
      return new CountDownRecordingTimer(this, millisInFuture, countDownInterval);
  }

  void updateSample(long millisUntilFinished) {
    // Scaled by 20000 and capped at 1, so an amplitude of 10000 gives 0.5 and 30000 gives 1.
    float amplitude = recorder.getMaxAmplitude() / 20000f;
    if (amplitude > 1) {
      amplitude = 1;
    }
    // Elapsed time in tenths of a second, counting up: 12000 ms left gives (15000 - 12000) * 10 /
    // 1000 = 30.
    int secondsLeft =
        (int) ((15000 - (int) millisUntilFinished) * 10 / 1000f);
    host.setRecordingSample(secondsLeft, amplitude);
  }

  void stop() {
    toneGenerator.playTone(ToneGenerator.TONE_PROP_BEEP2);
    releaseRecorder(false);
    host.setRecording(false);
    if (callback != null) {
      callback.onResult(false);
      callback = null;
    }
  }

  void releaseRecorder(boolean delete) {
    // The null check means a second release call skips the device.
    if (recorder != null) {
      recorder.stop();
      recorder.release();
      recorder = null;
    }
    if (delete) {
      outputFile.delete();
    }
  }

  public void start(File targetFile, BooleanCallback callback) {
    if (recording) {
      throw new IllegalStateException("A recording was already started.");
    }

    this.recording = true;
    recorder.setOutputFile(targetFile.getPath());
    this.outputFile = targetFile;
    this.callback = callback;
    host.showDialog(151, dialogClickListener, cancelListener);

    try {
      recorder.prepare();
    } catch (IOException ex) {
      Logger.logException("Could not record to: " + targetFile.getPath(), ex);

      // The timer is not started on this path, and the callback gets true, as it does on a cancel.
      recorder.reset();
      recorder.release();
      recorder = null;
      host.setRecording(false);
      if (this.callback != null) {
        this.callback.onResult(true);
        this.callback = null;
      }
      return;
    }

    toneGenerator.playTone(ToneGenerator.TONE_PROP_BEEP);
    recorder.start();
    // Started after the device, so the first tick samples a recorder that is already running.
    timer.start();
  }
}

/*
 * Plays a fixed vibration pattern once and reports completion straight away, without waiting for
 * the vibration to end, so it never blocks other prompts and cannot be cancelled.
 */
package app.speech.messages;

import android.os.Vibrator;

/**
 * A {@link Prompt} which plays a vibration on a device.
 */
public class VibrationPrompt extends Prompt {
  private final Vibrator vibrator;
  private final long[] pattern;

  public VibrationPrompt(Vibrator vibrator, long[] pattern) {
    this.vibrator = vibrator;
    this.pattern = pattern;
  }

  @Override
  public void play(PromptListener listener) {
    // A repeat index of -1 plays the pattern once without looping.
    vibrator.vibrate(pattern, -1);
    if (listener != null) {
      listener.onComplete(this);
    }
  }

  @Override
  public boolean isBlocking() {
    return false;
  }

  @Override
  public void cancel() {
    // Not cancellable.
  }

  @Override
  public void release() {
    // Resource-less.
  }
}

package com.google.googlenav.ui.android;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;

import com.google.android.apps.mapt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pulse beside a realtime schedule, restarted after each layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PulseAnimationRunnableTest {

  @Test
  public void restartsTheRealtimePulse() {
    RealtimePulseImageView pulseView =
        new RealtimePulseImageView(RuntimeEnvironment.getApplication(), 10);
    pulseView.setBackgroundResource(R.drawable.realtime_schedule_pulse_animation);

    new PulseAnimationRunnable(pulseView).run();

    AnimationDrawable pulse = (AnimationDrawable) pulseView.getBackground();
    assertTrue(pulse.getNumberOfFrames() > 1);
    assertTrue(pulse.isRunning());
  }
}

package com.google.googlenav.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.google.googlenav.common.Config;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class UiHostTest {
  private UiHost host;

  @Before
  public void setUp() {
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    host = new UiHost();
  }

  @Test
  public void showMessageShowsToastFromMainThreadOnly() {
    host.showMessage("saved");
    assertNull(ShadowToast.getTextOfLatestToast());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("saved", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void pauseAndResumeTimesFollowRelativeClock() {
    host.pause(false);
    long paused = host.getPauseTime();
    assertEquals(SystemClock.elapsedRealtime(), paused);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    host.resumeUi();
    assertEquals(paused + 5000L, host.getResumeTime());
  }
}

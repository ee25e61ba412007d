package com.google.googlenav.ui.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.googlenav.ui.TextFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToastNotifierTest {
  private Context context;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    TextFormatter.getInstance().init(context);
  }

  @Test
  public void repeatedMessageIsShownOnceUntilReset() {
    ToastNotifier notifier = new ToastNotifier(context);
    notifier.setMessage("Offline");
    notifier.setMessage("Offline");
    notifier.refresh();
    assertEquals(1, ShadowToast.shownToastCount());

    // A reset shows the same message again.
    notifier.setMessageAndReset("Offline");
    assertEquals(2, ShadowToast.shownToastCount());
  }

  @Test
  public void emptyMessageClearsSoTheNextRepeatShows() {
    ToastNotifier notifier = new ToastNotifier(context);
    notifier.setMessage("Offline");
    notifier.setMessage("");
    assertEquals(1, ShadowToast.shownToastCount());
    notifier.setMessage("Offline");
    assertEquals(2, ShadowToast.shownToastCount());
  }
}

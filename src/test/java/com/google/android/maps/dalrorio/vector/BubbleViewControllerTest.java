package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BubbleViewControllerTest {

  @Test
  public void bubbleTakesTouchesOnceLaidOutAndHandsClicksToItsView() {
    View view = new View(RuntimeEnvironment.getApplication());
    view.layout(0, 0, 240, 80);
    final int[] clicks = new int[2];
    view.setOnClickListener(v -> clicks[0]++);
    view.setOnLongClickListener(v -> {
      clicks[1]++;
      return true;
    });
    BubbleViewController controller = new BubbleViewController(view);
    assertNull(controller.getTouchRegion());

    controller.onLayout(480, 800);
    controller.onClick();

    assertNotNull(controller.getTouchRegion());
    assertEquals(1, clicks[0]);
    assertTrue(controller.onLongPress());
    assertEquals(1, clicks[1]);
  }
}

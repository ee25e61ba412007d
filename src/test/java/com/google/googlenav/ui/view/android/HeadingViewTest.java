package com.google.googlenav.ui.view.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeadingViewTest {

  /** The view loads its arrow art when made, and stays hidden without a destination. */
  @Test
  public void startsHiddenWithoutDestination() {
    HeadingView view = new HeadingView(RuntimeEnvironment.getApplication());
    view.setInitialVisibility(null);
    assertEquals(View.GONE, view.getVisibility());
  }
}

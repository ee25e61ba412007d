package com.google.googlenav.friend.history;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Pair;

import com.google.googlenav.AppConfig;
import com.google.googlenav.ui.TextFormatter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PopupSizeCalculatorTest {

  private static Pair<Integer, Integer> computeSize() {
    Application app = RuntimeEnvironment.getApplication();
    AppConfig.getInstance().initialize(app);
    TextFormatter.getInstance().init(app);
    return new PopupSizeCalculator(app).computeSize();
  }

  /** AppConfig is shared; it gets a phone's screen back for the tests that follow. */
  @After
  public void tearDown() {
    RuntimeEnvironment.setQualifiers("w320dp-h470dp-mdpi");
    AppConfig.getInstance().initialize(RuntimeEnvironment.getApplication());
  }

  @Test
  @Config(qualifiers = "sw600dp-w600dp-h960dp-mdpi")
  public void tabletPopupTakesTheFormattersWidthAndTwoThirdsOfItInHeight() {
    Pair<Integer, Integer> size = computeSize();
    assertEquals(480, (int) size.first);
    assertEquals(316, (int) size.second);
  }

  @Test
  @Config(qualifiers = "w320dp-h480dp-mdpi")
  public void phonePopupTakesTheShorterScreenSide() {
    Pair<Integer, Integer> size = computeSize();
    assertEquals(320, (int) size.first);
    assertEquals(211, (int) size.second);
  }
}

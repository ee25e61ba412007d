package com.google.googlenav.ui;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import graphics.Glyph;

/**
 * The images the views take from TextFormatter: the flag images of toggle rows and the cache
 * that CacheFlushTask empties.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FormatterImagesTest {

  @Before
  public void setUp() {
    TextFormatter.getInstance().init(RuntimeEnvironment.getApplication());
  }

  @Test
  public void toggleRowShowsTheImageOfItsFlag() {
    FlagFontSelector selector = new FlagFontSelector();
    FlagState state = new FlagState(false);
    Glyph unset = selector.create(state);
    state.setFlag(true);
    Glyph set = selector.create(state);

    assertSame(TextFormatter.getInstance().getActiveFont(), set);
    assertSame(TextFormatter.getInstance().getInactiveFont(), unset);
    assertNotSame(set, unset);
  }

  @Test
  public void imagesAreReadOnceUntilTheCacheIsFlushed() {
    TextFormatter formatter = TextFormatter.getInstance();
    Glyph first = formatter.getActiveFont();
    assertSame(first, formatter.getActiveFont());

    new CacheFlushTask(null).run();

    assertNotSame(first, formatter.getActiveFont());
  }
}

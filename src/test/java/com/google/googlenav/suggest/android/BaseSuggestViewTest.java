package com.google.googlenav.suggest.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.googlenav.common.util.MemoryUsage;

import graphics.DrawingCanvas;
import graphics.Glyph;
import graphics.GlyphSet;
import image.BitmapSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseSuggestViewTest {

  /** Two spinner frames of different sizes, one a character each. */
  private static class Frames implements GlyphSet {
    private final Glyph first =
        new BitmapSource(Bitmap.createBitmap(16, 20, Bitmap.Config.ARGB_8888));
    private final Glyph second =
        new BitmapSource(Bitmap.createBitmap(18, 16, Bitmap.Config.ARGB_8888));

    @Override public boolean draw(char ch, DrawingCanvas canvas, int x, int y) { return false; }
    @Override public boolean hasGlyph(char ch) { return ch == 'a' || ch == 'b'; }
    @Override public Glyph getGlyph(char ch) { return ch == 'a' ? first : second; }
    @Override public int getWidth(char ch) { return getGlyph(ch).getWidth(); }
    @Override public int getHeight(char ch) { return getGlyph(ch).getHeight(); }
    @Override public int getAdvance(char ch) { return getWidth(ch); }
    @Override public MemoryUsage getMetrics() { return null; }
    @Override public String getCharacters() { return "ab"; }
  }

  private static class TestSuggestView extends BaseSuggestView {
    TestSuggestView() {
      super(RuntimeEnvironment.getApplication());
    }

    @Override
    protected GlyphSet createSource() {
      return new Frames();
    }

    @Override
    protected void setupAdapter() {
    }

    void showSpinner(boolean visible) {
      setSpinnerVisible(visible);
    }
  }

  @Test
  public void spinnerHasOneFrameAGlyphAndFitsTheLargestOfThem() {
    TestSuggestView view = new TestSuggestView();

    assertEquals(2, view.spinner.getNumberOfFrames());
    Rect bounds = view.spinner.getBounds();
    assertEquals(18, bounds.width());
    assertEquals(20, bounds.height());

    Drawable[] compound = view.getCompoundDrawables();
    assertSame(view.spinner, compound[2]);
    // The spinner starts hidden but keeps its place in the field.
    assertFalse(view.spinner.isVisible());
  }

  @Test
  public void showingTheSpinnerMakesItVisibleAndOpaque() {
    TestSuggestView view = new TestSuggestView();
    view.showSpinner(true);
    assertTrue(view.spinner.isVisible());
    assertEquals(255, view.spinner.getAlpha());

    view.showSpinner(false);
    assertFalse(view.spinner.isVisible());
    assertEquals(0, view.spinner.getAlpha());
  }
}

package com.google.googlenav.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import graphics.DrawingCanvas;
import graphics.Glyph;
import graphics.FontPaint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The text panel: its fixed lines first, then as many of the last numbered lines as fit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextPanelPainterTest {

  /** Each string drawn, as "text@x,y". */
  private final List<String> drawn = new ArrayList<String>();
  private FontPaint paint;

  private final DrawingCanvas canvas = new DrawingCanvas() {
    @Override
    public void setColor(int argb) {
    }

    @Override
    public void setPaint(FontPaint p) {
      paint = p;
    }

    @Override
    public void fillRect(int x, int y, int width, int height) {
    }

    @Override
    public void drawRect(int x, int y, int width, int height) {
    }

    @Override
    public void drawString(String text, int x, int y) {
      drawn.add(text + "@" + x + "," + y);
    }

    @Override
    public void drawGlyph(Glyph glyph, int x, int y) {
    }
  };

  @Before
  public void setUp() {
    com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    TextFormatter.getInstance().init(RuntimeEnvironment.getApplication());
  }

  @Test
  public void onlyTheLastLinesThatFitAreDrawnEachAfterItsNumber() {
    TextPanelPainter.drawTextLines(canvas, 0, new String[0], new String[0], "x");
    int line = paint.getLineHeight();
    assertTrue(line > 0);
    drawn.clear();

    // Two fixed lines leave room for 7 lines below them; one is held back, so 6 are drawn.
    TextPanelPainter.drawTextLines(canvas, 9 * line, new String[] {"top"},
        new String[] {"bottom"}, "l0\nl1\nl2\nl3\nl4\nl5\nl6\nl7\nl8\nl9");

    assertEquals("top@15,0", drawn.get(0));
    assertEquals("bottom@15," + line, drawn.get(1));
    assertEquals(2 + 2 * 6, drawn.size());
    assertEquals("4@5," + 2 * line, drawn.get(2));
    assertEquals("l4@25," + 2 * line, drawn.get(3));
    assertEquals("l9@25," + 7 * line, drawn.get(13));
  }

  @Test
  public void withNoRoomLeftOnlyTheFixedLinesAreDrawn() {
    TextPanelPainter.drawTextLines(canvas, 0, new String[] {"top"}, new String[0], "l0\nl1");

    assertEquals(1, drawn.size());
  }
}

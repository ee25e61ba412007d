package com.google.googlenav.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.util.MemoryUsage;

import graphics.DrawingCanvas;
import graphics.Glyph;
import graphics.GlyphSet;

import image.BitmapSource;

import org.junit.Test;

/**
 * A grid of glyph faces: each character comes from the first face that has it, and icons are
 * picked from text by IconGlyph.
 */
public class TextGridTest {

  /** A face holding one glyph per character of chars, each as wide as its index plus one. */
  private static final class Face implements GlyphSet {
    final String chars;
    final Glyph[] glyphs;

    Face(String chars) {
      this.chars = chars;
      this.glyphs = new Glyph[chars.length()];
      for (int i = 0; i < glyphs.length; i++) {
        // Distinct objects only; no bitmap is needed to tell them apart.
        glyphs[i] = new BitmapSource(null);
      }
    }

    @Override
    public boolean draw(char ch, DrawingCanvas canvas, int x, int y) {
      return hasGlyph(ch);
    }

    @Override
    public boolean hasGlyph(char ch) {
      return chars.indexOf(ch) >= 0;
    }

    @Override
    public Glyph getGlyph(char ch) {
      return hasGlyph(ch) ? glyphs[chars.indexOf(ch)] : null;
    }

    @Override
    public int getWidth(char ch) {
      return chars.indexOf(ch) + 1;
    }

    @Override
    public int getHeight(char ch) {
      return 10;
    }

    @Override
    public int getAdvance(char ch) {
      return 2;
    }

    @Override
    public MemoryUsage getMetrics() {
      return new MemoryUsage("face", chars.length());
    }

    @Override
    public String getCharacters() {
      return chars;
    }
  }

  private final Face first = new Face("ab");
  private final Face second = new Face("xbc");
  private final TextGrid grid = new TextGrid(new GlyphSet[] {first, second},
      new String[] {"abc", "x"});

  @Test
  public void eachCharacterComesFromTheFirstFaceHoldingIt() {
    assertEquals(2, grid.getWidth('b'));
    assertEquals(3, grid.getWidth('c'));
    assertTrue(grid.draw('x', null, 0, 0));
    assertEquals(-1, grid.getWidth('z'));
    assertFalse(grid.draw('z', null, 0, 0));
    assertEquals("abxc", grid.getCharacters());
    assertEquals(5, grid.getMetrics().bytes);
    assertEquals('x', grid.charAt(1, 0));
  }

  @Test
  public void iconTextPicksItsOnlyOrSecondCharacter() {
    assertSame(second.glyphs[2], IconGlyph.fromText("c", grid).glyph);
    assertSame(first.glyphs[1], IconGlyph.fromText("xb", grid).glyph);
    assertNull(IconGlyph.fromText("", grid));
  }
}

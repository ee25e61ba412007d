package com.google.googlenav.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class SymbolFontTest {
  private SymbolFont font;

  @Before
  public void setUp() {
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    font = new SymbolFont();
  }

  @Test
  public void everyRegularAndMarkerSymbolHasAGlyphOfTheIconStrips() {
    for (int row = 0; row < 16; row++) {
      for (boolean ghosted : new boolean[] {false, true}) {
        assertTrue(font.hasGlyph(SymbolFont.encode(false, false, 0, row, 0, ghosted)));
        assertTrue(font.hasGlyph(SymbolFont.encode(false, false, 0, row, 15, ghosted)));
      }
    }
  }

  @Test
  public void sizedSymbolsOfTheTwoTopRowsHaveNoGlyph() {
    assertFalse(font.hasGlyph(SymbolFont.encode(false, false, 0, 10, 17, false)));
    assertFalse(font.hasGlyph(SymbolFont.encode(false, false, 0, 11, 17, false)));
    assertTrue(font.hasGlyph(SymbolFont.encode(false, false, 0, 5, 17, false)));
  }

  @Test
  public void iconStripsDrawUnderCharactersOfTheirOwn() {
    String first = AppState.createItem(1, 3).getCharacters();
    String second = AppState.createItem(1, 2).getCharacters();
    for (int i = 0; i < second.length(); i++) {
      assertTrue(first.indexOf(second.charAt(i)) < 0);
    }
    assertNotEquals(first.charAt(0), first.charAt(1));
  }
}

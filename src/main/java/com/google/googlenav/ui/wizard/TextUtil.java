package com.google.googlenav.ui.wizard;

import com.google.googlenav.ItemLabel;
import com.google.googlenav.ui.TextFormatter;

import graphics.GlyphSet;

/**
 * The marker labels that the wizards draw at a place they show on the map.
 */
class TextUtil {

  private TextUtil() {
  }

  /**
   * The marker of a feature of the type, bottom-centered on its point: a friend (type 14) has the
   * friend marker, the others the result marker under the character ('0' to '9'), or the plain
   * marker when the character has none.
   */
  static ItemLabel toLabel(int type, char ch) {
    TextFormatter formatter = TextFormatter.getInstance();
    if (type == 14) {
      return ItemLabel.bottomCentered(formatter.getGlyphs().getGlyph(TextFormatter.DEFAULT_MARKER));
    }
    GlyphSet markers = formatter.getDefaultIcon();
    return ItemLabel.bottomCentered(markers.getGlyph(markers.hasGlyph(ch) ? ch : '0'));
  }
}

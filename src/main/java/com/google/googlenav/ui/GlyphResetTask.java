package com.google.googlenav.ui;

import com.google.googlenav.DeferredTask;
import graphics.GlyphSet;

/**
 * Requests the glyph of the first character of each glyph set of a
 * {@link TextFormatter}.
 */
class GlyphResetTask extends DeferredTask {

  final TextFormatter owner;

  GlyphResetTask(TextFormatter owner) {
    this.owner = owner;
  }

  @Override
  public void execute() {
    // Each glyph set must have non-empty text, or charAt(0) throws. The returned glyphs are
    // discarded; only the requests matter.
    GlyphSet primary = this.owner.getDefaultIcon();
    primary.getGlyph(primary.getCharacters().charAt(0));

    GlyphSet secondary = this.owner.getGlyphs();
    secondary.getGlyph(secondary.getCharacters().charAt(0));

    GlyphSet tertiary = this.owner.getLightIcons();
    tertiary.getGlyph(tertiary.getCharacters().charAt(0));
  }
}

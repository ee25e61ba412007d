package com.google.googlenav.ui;

import graphics.Glyph;

/**
 * Font selector that just returns the appropriate font based on
 * whether the flag is on.
 */
public class FlagFontSelector implements RendererFactory {
  /**
   * Both fonts are read once when the selector is created, so later formatter changes are not
   * seen.
   */
  private Glyph activeFont = TextFormatter.getInstance().getActiveFont();
  private Glyph inactiveFont = TextFormatter.getInstance().getInactiveFont();

  @Override
  public Glyph create(EmptyMarker icon) {
    // The marker must be a FlagState.
    FlagState state = (FlagState) icon;
    if (state.isFlag()) {
      return activeFont;
    } else {
      return inactiveFont;
    }
  }
}

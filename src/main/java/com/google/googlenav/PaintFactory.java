/*
 * Builds a font paint through the configured glyph factory, with the remaining three flags set to
 * false, true, false.
 */
package com.google.googlenav;

import com.google.googlenav.common.Config;
import graphics.FontPaint;

public class PaintFactory {
  public static FontPaint createOptions(int fills, boolean forText, int type) {
    return Config.getInstance().getGlyphFactory().createPaint(fills, forText,
        false,
        type, true, false);
  }
}

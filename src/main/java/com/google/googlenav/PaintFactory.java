package com.google.googlenav;

import com.google.googlenav.common.Config;
import graphics.Paint2;

public class PaintFactory {
  public static Paint2 createOptions(int fills, boolean forText, int type) {
    // Only fills, the text flag and the type vary; the other flags are fixed.
    return Config.getInstance().getGlyphFactory().createPaint(fills, forText,
        false,
        type, true, false);
  }
}

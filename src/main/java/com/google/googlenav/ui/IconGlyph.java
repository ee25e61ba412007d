package com.google.googlenav.ui;

import com.google.googlenav.ui.view.ViewItem;
import graphics.Glyph;
import graphics.GlyphSet;
import util.StringUtil;

/**
 * A small icon descriptor that holds either a glyph or an image icon.
 */
public class IconGlyph {

  /**
   * The glyph to render if non-null.
   */
  public final Glyph glyph;

  /**
   * The icon to render if non-null.
   */
  public final EmptyMarker icon;
  /**
   * Each factory sets either glyph or icon, never both; the other stays null.
   */
  public final RendererFactory iconStyle;
  public final ViewItem view;

  /**
   * Private constructor.  Used only from factory methods.
   */
  private IconGlyph(Glyph glyph, EmptyMarker icon, RendererFactory iconStyle,
      ViewItem view) {
    this.view = view;
    this.glyph = glyph;
    this.icon = icon;
    this.iconStyle = iconStyle;
  }

  /**
   * Creates an icon descriptor from the given text, or returns null if the
   * text is empty.
   */
  public static IconGlyph fromText(String displayString, GlyphSet glyphProvider) {
    // Null or empty text gives null rather than an empty descriptor, so callers must handle null.
    if (!StringUtil.isEmpty(displayString)) {
      return new IconGlyph(glyphForText(displayString, glyphProvider), null, null,
          null);
    }

    return null;
  }

  /**
   * Returns the {@link Glyph} for the given text: the glyph of its only
   * character, or of its second character if it is longer.
   * 
   * @param icon The string representing a character
   * @param glyphProvider An object that can convert a char to a {@link Glyph}.
   * @return The {@link Glyph} object corresponding to the input String
   */
  private static Glyph glyphForText(String icon, GlyphSet glyphProvider) {
    char calculatedGlyph;
    // A one-character string uses that character; any longer string uses its second, so "xA" gives
    // the glyph for 'A'.
    if (icon.length() == 1) {
      calculatedGlyph = icon.charAt(0);
    } else {
      calculatedGlyph = icon.charAt(1);
    }
    return glyphProvider.getGlyph(calculatedGlyph);
  }

  public static IconGlyph fromGlyph(Glyph glyph) {
    // A null glyph gives null, so callers must check the result.
    return (glyph != null)
        ? new IconGlyph(glyph, null, null, null)
        : null;
  }

  public static IconGlyph fromGlyphWithView(Glyph glyph, ViewItem view) {
    return (glyph != null)
        ? new IconGlyph(glyph, null, null, view)
        : null;
  }

  public static IconGlyph fromIcon(EmptyMarker icon, RendererFactory iconStyle) {
    // A null icon gives null; iconStyle may be null and is kept as given.
    return (icon != null) 
        ? new IconGlyph(null, icon, iconStyle, null)
        : null;
  }

}

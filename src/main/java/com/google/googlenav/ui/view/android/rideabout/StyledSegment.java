package com.google.googlenav.ui.view.android.rideabout;

import android.text.style.CharacterStyle;

/**
 * A piece of text where the entire string has the same character style.
 */
public class StyledSegment {

  /**
   * Both fields are final, and the style object is kept by reference rather than copied.
   */
  private final String text;
  private final CharacterStyle style;


  public StyledSegment(String text, CharacterStyle style) {
    this.text = text;
    this.style = style;
  }

  public String getText() {
    return text;
  }
  public CharacterStyle getStyle() {
    return style;
  }

}

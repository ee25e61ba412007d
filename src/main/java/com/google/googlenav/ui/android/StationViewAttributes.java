package com.google.googlenav.ui.android;

import android.util.AttributeSet;
import android.view.InflateException;

import util.StringUtil;

/**
 * Holds information on XML attributes set on a station view.
 */
public class StationViewAttributes {

  public final int maxLines;

  public final int portraitMaxLines;

  public final LastElementStyle lastElementStyle;

  /**
   * Creates a {@code StationViewAttributes} with default attribute values.
   */
  public StationViewAttributes() {
    // Integer.MAX_VALUE is the same default used when an attribute is absent.
    this(Integer.MAX_VALUE, Integer.MAX_VALUE, LastElementStyle.NONE);
  }

  /**
   * Creates a {@code StationViewAttributes} from an attribute set. If
   * certain attributes are missing, this will resort to default values.
   */
  public StationViewAttributes(AttributeSet attrs) {
    maxLines = attrs.getAttributeIntValue(null, "maxLines",
                                          Integer.MAX_VALUE);
    portraitMaxLines = attrs.getAttributeIntValue(null, "maxLinesPortraitMode",
                                                  Integer.MAX_VALUE);

    // getAttributeValue returns null when the attribute is absent. StringUtil.isEmpty decides
    // which values fall back to NONE.
    String lastElementValue = attrs.getAttributeValue(null, "lastElementStyle");
    if (StringUtil.isEmpty(lastElementValue)) {
      lastElementStyle = LastElementStyle.NONE;
    } else {
      try {
        lastElementStyle = LastElementStyle.valueOf(lastElementValue);
      } catch (IllegalArgumentException e) {
        // An unknown name fails the inflation instead of defaulting, so a bad layout value is
        // reported at inflate time.
        throw new InflateException(
            "Value not valid for lastElementStyle:" + lastElementValue, e);
      }
    }
  }

  /**
   * Returns a {@code StationViewAttributes} with the given attribute values.
   */
  public StationViewAttributes(int maxLines, int portraitMaxLines,
      LastElementStyle lastElementStyle) {
    this.maxLines = maxLines;
    this.portraitMaxLines = portraitMaxLines;
    this.lastElementStyle = lastElementStyle;
  }
}

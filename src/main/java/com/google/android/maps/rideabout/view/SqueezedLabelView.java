package com.google.android.maps.rideabout.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Label drawn at a desired text size, squeezed horizontally when its text would not fit the
 * width it is given.
 */
public class SqueezedLabelView extends TextView {
  private float desiredTextSize;

  public SqueezedLabelView(Context context) {
    super(context);
    desiredTextSize = getTextSize();
  }

  public SqueezedLabelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    desiredTextSize = getTextSize();
  }

  /** Sets the text size, in pixels, that the label uses when its text fits. */
  public void setDesiredTextSize(float size) {
    desiredTextSize = size;
    setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
    requestLayout();
  }

  public float getDesiredTextSize() {
    return desiredTextSize;
  }

  /**
   * Scales the text horizontally so that its widest line fits the width left inside the padding;
   * text that fits is drawn unscaled.
   */
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    int available = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
    float needed = 0;
    CharSequence text = getText();
    if (text != null) {
      for (String line : text.toString().split("\n")) {
        needed = Math.max(needed, Layout.getDesiredWidth(line, getPaint()) / getTextScaleX());
      }
    }
    float scale = (available > 0 && needed > available) ? available / needed : 1f;
    if (scale != getTextScaleX()) {
      setTextScaleX(scale);
    }
  }
}

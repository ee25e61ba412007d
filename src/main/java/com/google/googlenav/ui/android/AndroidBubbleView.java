package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

/**
 * The layer over the map that holds the bubbles, each placed at the x, y of its layout params.
 */
public class AndroidBubbleView extends AbsoluteLayout {

  public AndroidBubbleView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Lays the bubbles out again after their positions were changed in place.
   */
  public void refresh() {
    requestLayout();
  }
}

/*
 * Check-box variant of DescriptiveCheckable. All three constructors pass straight to the
 * superclass, and the class only supplies the fixed layout resource that CheckableContainer
 * inflates.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A DescriptiveCheckable laid out with a check box.
 *
 */
public class DescriptiveCheckBox extends DescriptiveCheckable {
  
  public DescriptiveCheckBox(Context context) {
    super(context);
  }

  public DescriptiveCheckBox(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public DescriptiveCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Called from the CheckableContainer constructor before this class's constructor body runs, so
   * it must not read instance fields.
   */
  @Override
  int getLayoutResource() {
    return 2130968662;
  }

}

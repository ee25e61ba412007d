/*
 * Radio-button variant of DescriptiveCheckable. All three constructors pass straight to the
 * superclass, and the class only supplies the fixed layout resource that CheckableContainer
 * inflates.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A DescriptiveCheckable laid out with a radio button.
 *
 */
public class DescriptiveRadioButton extends DescriptiveCheckable {
  
  public DescriptiveRadioButton(Context context) {
    super(context);
  }

  public DescriptiveRadioButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public DescriptiveRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Called from the CheckableContainer constructor before this class's constructor body runs, so
   * it must not read instance fields.
   */
  @Override
  int getLayoutResource() {
    return 2130968663;
  }
}

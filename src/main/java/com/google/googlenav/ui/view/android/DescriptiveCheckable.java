package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import com.google.android.apps.mapt.R;

/**
 * A CheckableContainer with a primary and a secondary description text.
 * This class can be used as a RadioButton or CheckBox via
 * DescriptiveRadioButton or DescriptiveCheckBox respectively.
 * 
 */
public abstract class DescriptiveCheckable extends CheckableContainer {

  /**
   * The primary description text view.
   */
  TextView primaryText;

  /**
   * The secondary description text view.
   */
  TextView secondaryText;

  public DescriptiveCheckable(Context context) {
    super(context);
    init();
  }

  public DescriptiveCheckable(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public DescriptiveCheckable(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * Runs after CheckableContainer has inflated the layout, so both ids are looked up in it. A
   * missing id leaves its field null, and the matching setter then throws.
   */
  private void init() {
    primaryText = (TextView) findViewById(R.id.primary);
    secondaryText = (TextView) findViewById(R.id.secondary);
  }
  
  public void setPrimaryText(CharSequence text) {
    primaryText.setText(text);
  }

  public void setSecondaryText(CharSequence text) {
    secondaryText.setText(text);
  }
}

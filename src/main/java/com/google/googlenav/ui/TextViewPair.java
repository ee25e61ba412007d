package com.google.googlenav.ui;

import android.widget.TextView;

/**
 * Holder for the two text views of a rating.
 */
public class TextViewPair {

  /**
   * Either view is null when the layout lacks its id. bindViews checks both before use.
   */
  public TextView primaryView;

  public TextView secondaryView;
}

package com.google.googlenav.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/**
 * Screens of which one is shown at a time, picked by index, as the tabs of a {@link TabRow} pick
 * them.
 */
public class Workspace extends ViewAnimator {

  public Workspace(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Shows the screen at that index. */
  public void setCurrentScreen(int index) {
    setDisplayedChild(index);
  }
}

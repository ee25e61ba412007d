package com.google.googlenav.ui.view;

import android.view.View;

/**
 * Makes views into touch buttons: a tap on the view goes to its click listener.
 */
public class TouchButtonView {

  /**
   * Makes the view clickable and sends its taps to the listener.
   */
  public static void setClickListener(View view, View.OnClickListener listener) {
    view.setOnClickListener(listener);
  }
}

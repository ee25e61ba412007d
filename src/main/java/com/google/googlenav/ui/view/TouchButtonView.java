package com.google.googlenav.ui.view;

import android.view.View;

/**
 * Makes views into touch buttons: a tap on the view goes to its click listener. The map screen's
 * panel of touch buttons is the one instance, set when the map screen builds it.
 */
public class TouchButtonView {
  private static TouchButtonView instance;

  /**
   * Returns the panel of the current map screen, or null before one is built.
   */
  public static TouchButtonView getInstance() {
    return instance;
  }

  public static void setInstance(TouchButtonView view) {
    instance = view;
  }

  /**
   * Makes the view clickable and sends its taps to the listener.
   */
  public static void setClickListener(View view, View.OnClickListener listener) {
    view.setOnClickListener(listener);
  }
}

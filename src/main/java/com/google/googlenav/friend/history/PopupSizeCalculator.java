package com.google.googlenav.friend.history;

import android.content.Context;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.google.googlenav.AppConfig;
import com.google.googlenav.ui.TextFormatter;

/**
 * Utility class for calculating a custom size for history popups.
 */
public class PopupSizeCalculator {
  private Context context;

  public PopupSizeCalculator(Context context) {
    this.context = context;
  }

  /**
   * Returns a pair containing the popup width (in first) and height
   * (in second) as suggested by the calculator.
   */
  public Pair<Integer, Integer> computeSize() {
    int width;
    if (AppConfig.getInstance().isTablet()) {
      width = TextFormatter.getInstance().getPopupWidth();
    } else {
      // Use the shorter screen side as the popup width.
      Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
          .getDefaultDisplay();
      // The shorter side keeps the popup width within the screen in either orientation.
      width = Math.min(display.getWidth(), display.getHeight());
    }
    // Height is 0.66 of the width, truncated, so a width of 480 gives 316.
    return Pair.create(
        width, // width
        (int) (0.66 * width)); // height
  }

}

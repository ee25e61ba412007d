/*
 * Hands out one shared loading drawable, built on the first request: an arc on Ice Cream Sandwich
 * and later, a spinner before that.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public abstract class LoadingIndicatorDrawable extends Drawable {
  private static LoadingIndicatorDrawable instance;
  
  // Only subclasses may construct instances; callers use getInstance.
  protected LoadingIndicatorDrawable() {
  }
  
  /**
   * The context is used only on the first call; contexts passed on later calls are ignored.
   */
  public static LoadingIndicatorDrawable getInstance(Context context) {
    if (instance == null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        instance = new ArcProgressDrawable(context);
      } else {
        instance = new LoadingSpinnerDrawable(context);
      }
    }
    return instance;
  }
}

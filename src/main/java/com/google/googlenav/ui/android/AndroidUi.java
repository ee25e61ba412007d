package com.google.googlenav.ui.android;

import android.content.Context;
import android.view.View;

/**
 * The map UI's link to the Android screen: made once the application starts, it is told which
 * view shows the map each time the map screen resumes.
 */
public class AndroidUi {
  private static AndroidUi instance;

  private View view;

  /**
   * The last one made is the current one.
   */
  public AndroidUi(Context context) {
    instance = this;
  }

  /**
   * Returns the current UI, or null before the application has made one.
   */
  public static AndroidUi getInstance() {
    return instance;
  }

  public void setView(View view) {
    this.view = view;
  }

  /** Redraws the map view, from any thread; nothing happens before a view is set. */
  public void invalidate() {
    View current = view;
    if (current != null) {
      current.postInvalidate();
    }
  }
}

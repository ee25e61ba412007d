/*
 * Sizes and places a dialog window from dimension resources. The width comes from a max-width
 * dimension and the height can optionally be fixed. The window is pinned to the top with a header
 * margin, and also to the left edge when a side margin is defined. The window attributes are read,
 * changed and then written back with setAttributes, and that write is what applies them.
 */
package com.google.android.maps.dalrorio.app;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import com.google.android.apps.mapt.R;

public class DialogLayoutHelper {
  /**
   * Sets the dialog layout parameters so it is the same size, width and height,
   * always, and gets placed in the same position every time.
   */
  public static void applyDialogLayout(Window window) {
    // This overload always applies the fixed height.
    applyDialogLayout(window, true);
  }
  
  public static void applyDialogLayout(Window window, boolean fixedHeight) {
    Resources res = window.getContext().getResources();
    WindowManager.LayoutParams winParams = window.getAttributes();

    winParams.width = res.getDimensionPixelSize(R.dimen.da_info_container_panel_max_width);
    if (fixedHeight) {
      int maxHeight = res.getDimensionPixelSize(R.dimen.da_info_container_panel_max_height);
      // A max-height dimension of zero means no limit, so the window fills its parent's height
      // instead.
      if (maxHeight != 0) {
        winParams.height = maxHeight;
      } else {
        winParams.height = WindowManager.LayoutParams.MATCH_PARENT;
      }
    }

    int topMargin = res.getDimensionPixelSize(R.dimen.da_info_header_margin);
    int sideMargin = res.getDimensionPixelSize(R.dimen.da_info_container_panel_side_margin);
    
    winParams.gravity = Gravity.TOP;
    winParams.y = topMargin;
    // With a zero side margin the gravity stays TOP only, and x keeps whatever value it already
    // had.
    if (sideMargin != 0) {
      winParams.gravity |= Gravity.LEFT;
      winParams.x = sideMargin;
    }
    
    window.setAttributes(winParams);
  }

}

package com.google.googlenav.ui.android;

import android.app.Dialog;

/**
 * Shows and dismisses the app's dialogs.
 */
public class UiActions {

  private UiActions() {
  }

  public static void showDialog(Dialog dialog) {
    dialog.show();
  }

  /**
   * A dialog that is not showing, or was dismissed already, is left alone.
   */
  public static void dismissDialog(Dialog dialog) {
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
  }
}

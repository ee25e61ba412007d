package com.google.googlenav.ui.view.android;

import android.app.Dialog;
import android.content.Context;

public class BaseAlertDialog extends Dialog {

  public BaseAlertDialog(Context context, int theme) {
    super(context, theme);
  }
}

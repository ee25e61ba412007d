package com.google.googlenav.ui.android;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.TitleBarNotifier;

import util.StringUtil;

/**
 * Implementation of TitleBarNotifier using Android Toasts.
 *
 */
public class ToastNotifier implements TitleBarNotifier {
  private static ToastNotifier instance = null;

  // The current message if displayed.
  private String message;

  // The last message shown.
  private String lastShownMessage;
  private Toast toast;

  /**
   * One Toast per notifier is reused for every message, always with LENGTH_LONG.
   */
  public ToastNotifier(Context ctx) {
    toast = new Toast(ctx);
    toast.setDuration(Toast.LENGTH_LONG);
  }

  @Override
  public void refresh() {
    // A null message clears lastShownMessage, so the next message shows even if it repeats the
    // previous one.
    if (message == null) {
      lastShownMessage = null;
    } else if (toast != null && !message.equals(lastShownMessage)) {
      // Inflate the string into a TextView.
      View v = TextFormatter.getInstance().createView(message);
      v.setBackgroundResource(android.R.drawable.toast_frame);

      toast.setView(v);
      toast.show();

      // Make sure we don't show it again unless we have a new message.
      lastShownMessage = message;
    }
  }

  @Override
  public void setMessage(String str) {
    // Empty input clears both fields and shows nothing.
    if (StringUtil.isEmpty(str)) {
      message = null;
      lastShownMessage = null;
    } else {
      message = str;
      refresh();
    }
  }

  static public void showToast(Activity activity, String msg) {

    // Each call builds its own notifier, so no repeat check from another notifier can suppress the
    // message.
    new ToastNotifier(activity.getApplication()).setMessageAndReset(msg);
  }

  @Override
  public void setMessageAndReset(String str) {
    // Clearing lastShownMessage first forces the message to show even if it equals the last one
    // shown.
    lastShownMessage = null;
    if (StringUtil.isEmpty(str)) {
      message = null;
    } else {
      message = str;
      refresh();
    }
  }
}

/*
 * Gives a touched view focus on press or release if it lacks focus, and returns false so the view
 * still handles the touch as usual.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Requests focus on a view when touched.
 */
class FocusOnTouchListener implements View.OnTouchListener {
  final HtmlDialogView dialog;

  FocusOnTouchListener(HtmlDialogView htmlDialogview) {
    dialog = htmlDialogview;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_UP:
        if (!v.hasFocus()) {
          v.requestFocus();
        }
        break;
    }
    return false;
  }
}

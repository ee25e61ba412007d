/*
 * Arrow-key movement for the suggest fields that can lock a field showing a non-suggestable
 * waypoint. SearchDialog.setSuggestText sets the manual-focus flag, but the flag only takes effect
 * before Ice Cream Sandwich. There, key events go unhandled, arbitrary selection is off, and taps
 * or focus changes select all text through the dialog. On later versions, every call falls through
 * to ArrowKeyMovementMethod.
 */
package com.google.googlenav.ui.view.android;

import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.googlenav.android.AndroidVersions;

final class SuggestMovementMethod extends ArrowKeyMovementMethod {
  final SearchDialog dialog;
  /**
   * One instance per field. Set true for non-suggestable labels, and false for null or suggestable
   * waypoints.
   */
  private boolean manualFocus = false;

  SuggestMovementMethod(SearchDialog dialog) {
    this.dialog = dialog;
  }

  public boolean isManualFocus() {
    return manualFocus;
  }

  public void setManualFocus(boolean manualFocus) {
    this.manualFocus = manualFocus;
  }

  /**
   * Example: with the flag true, a pre-ICS device gives true, while ICS or later gives false.
   */
  private boolean shouldBlockFocus() {
    return isManualFocus() && !AndroidVersions.isIceCreamSandwichOrLater();
  }

  @Override
  public boolean canSelectArbitrarily() {
    return !shouldBlockFocus();
  }

  @Override
  public void initialize(TextView widget, Spannable text) {
    super.initialize(widget, text);
  }

  @Override
  public boolean onKeyDown(TextView widget, Spannable text, int keyCode,
      KeyEvent event) {
    if (shouldBlockFocus()) {
      return false;
    } else {
      return super.onKeyDown(widget, text, keyCode, event);
    }
  }

  @Override
  public boolean onKeyOther(TextView view, Spannable text,
      KeyEvent event) {
    if (shouldBlockFocus()) {
      return false;
    } else {
      return super.onKeyOther(view, text, event);
    }

  }

  @Override
  public boolean onKeyUp(TextView widget, Spannable text, int keyCode,
      KeyEvent event) {
    if (shouldBlockFocus()) {
      return false;
    } else {
      return super.onKeyUp(widget, text, keyCode, event);
    }
  }

  @Override
  public void onTakeFocus(TextView widget, Spannable text, int dir) {
    if (shouldBlockFocus()) {
      dialog.selectAllIn(widget.getId());
    } else {
      super.onTakeFocus(widget, text, dir);
    }
  }

  @Override
  public boolean onTouchEvent(TextView widget, Spannable buffer,
      MotionEvent event) {
    if (shouldBlockFocus()) {
      dialog.selectAllIn(widget.getId());
      // Consuming the touch keeps the default handler from moving the cursor inside the selected
      // label.
      return true;
    } else {
      return super.onTouchEvent(widget, buffer, event);
    }
  }
}

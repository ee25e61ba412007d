/*
 * Click listener that flips the given checkbox, so clicking another view acts like tapping the
 * box.
 */
package com.google.googlenav.ui;

import android.view.View;
import android.widget.CheckBox;

final class CheckToggleListener implements View.OnClickListener {
  final CheckBox checkBox;

  CheckToggleListener(CheckBox checkBox) {
    this.checkBox = checkBox;
  }

  @Override
  public void onClick(View v) {
    checkBox.toggle();
  }
}

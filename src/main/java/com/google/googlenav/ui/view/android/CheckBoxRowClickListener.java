/*
 * Lets a tap anywhere on an option row toggle that row's check box, as if the box itself were
 * tapped.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxRowClickListener implements View.OnClickListener {
  final MultiChoiceDialog owner;
  final CheckBox checkBox;

  CheckBoxRowClickListener(MultiChoiceDialog multiChoiceDialog, CheckBox checkBox) {
    owner = multiChoiceDialog;
    this.checkBox = checkBox;
  }

  @Override
  public void onClick(View v) {
    // toggle() goes through setChecked, so any checked-change listener on the box still runs.
    checkBox.toggle();
  }
}

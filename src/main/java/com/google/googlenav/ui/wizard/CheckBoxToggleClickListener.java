/*
 * Toggles a check box when its row is tapped, shows or hides the detail text to match the new
 * state, then sends action 1508 to the options view's wizard.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class CheckBoxToggleClickListener implements View.OnClickListener {

  final WizardOptionsView wizardView;
  final TextView detailView;
  final CheckBox checkBox;

  CheckBoxToggleClickListener(WizardOptionsView wizardOptionsView,
      CheckBox checkBox, TextView detailView) {
    this.wizardView = wizardOptionsView;
    this.checkBox = checkBox;
    this.detailView = detailView;
  }

  @Override
  public void onClick(View v) {
    checkBox.setChecked(!checkBox.isChecked());
    // Reads the state after the flip, so a box that was unchecked is now checked and its detail
    // becomes visible.
    if (checkBox.isChecked()) {
      detailView.setVisibility(View.VISIBLE);
    } else {
      detailView.setVisibility(View.GONE);
    }
    wizardView.wizard.handle(1508, 0, null);
  }
}

/*
 * Handles a tap on an option row in radio mode: checks the row's radio button, then reports event
 * 716 with the selection's id and the option from its tag.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.RadioButton;

class RadioRowClickListener implements View.OnClickListener {
  final MultiChoiceDialog owner;
  final RadioButton radioButton;

  RadioRowClickListener(MultiChoiceDialog multiChoiceDialog, RadioButton radioButton) {
    owner = multiChoiceDialog;
    this.radioButton = radioButton;
  }

  @Override
  public void onClick(View v) {
    radioButton.setChecked(true);
    owner.listener.handle(716,
        owner.selection.getId(), radioButton.getTag());
  }
}

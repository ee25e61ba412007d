/*
 * Handles a tap on an option's radio button: keeps it checked and reports event 716 with the
 * selection's id and the option from the button's tag.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.RadioButton;

class RadioButtonClickListener implements View.OnClickListener {
  final MultiChoiceDialog owner;
  final RadioButton radioButton;

  RadioButtonClickListener(MultiChoiceDialog multiChoiceDialog, RadioButton radioButton) {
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

/*
 * Save row click in PrefixInputDialog: stores the field's raw text in the wizard data, then sends
 * 1518, which restarts the wizard with its data kept and opens location selection.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.EditText;

class SaveInputClickListener implements View.OnClickListener {
  final PrefixInputDialog owner;
  final EditText input;

  SaveInputClickListener(PrefixInputDialog owner,
      EditText input) {
    this.owner = owner;
    this.input = input;
  }

  @Override
  public void onClick(View v) {
    owner.owner.data.text = this.input.getText().toString();
    owner.owner.handle(1518, 0, null);
  }
}

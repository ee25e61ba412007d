/*
 * Submit button of PrefixInputDialog: writes the normalized field text into the wizard data, then
 * sends 501, so the wizard moves from step 3 to 4 or else submits the request.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.EditText;
import util.StringUtil;

class SubmitInputClickListener implements View.OnClickListener {
  final PrefixInputDialog owner;
  final EditText input;

  SubmitInputClickListener(PrefixInputDialog owner, EditText input) {
    this.owner = owner;
    this.input = input;
  }

  @Override
  public void onClick(View v) {
    owner.owner.data.text =
        StringUtil.normalize(input.getText().toString(),
            true, true, false);
    owner.owner.handle(501, 0, null);
  }
}

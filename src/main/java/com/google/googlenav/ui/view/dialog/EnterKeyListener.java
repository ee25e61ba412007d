/*
 * Submits the dialog's current text to its address wizard when Enter goes down, and consumes that
 * key. Enter key-up and every other key return false, so the field handles them normally.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.KeyEvent;
import android.view.View;

/*package*/ class EnterKeyListener implements View.OnKeyListener {

  final TextInputDialog dialog;

  /*package*/ EnterKeyListener(TextInputDialog result) {
    this.dialog = result;
  }

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    if ((event.getAction() == KeyEvent.ACTION_DOWN)
        && (keyCode == KeyEvent.KEYCODE_ENTER)) {

      String text = dialog.textField.getText().toString();
      dialog.addressWizard.submitAddress(text);
      return true;
    }
    return false;
  }
}

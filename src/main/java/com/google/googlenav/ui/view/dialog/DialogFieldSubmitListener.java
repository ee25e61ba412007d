/*
 * On click, passes the text field's current contents as a string to the address wizard; a null
 * getText result skips the submission.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Listener for field submissions.
 */
class DialogFieldSubmitListener
  implements View.OnClickListener {
  final TextInputDialog dialog;

   DialogFieldSubmitListener(TextInputDialog dialog) {
       super();
       this.dialog = dialog;
   }

  @Override
  public void onClick(View view) {
    if (dialog.textField.getText() != null) {
      dialog.addressWizard.submitAddress(dialog.textField.getText().toString());
    }
  }
}

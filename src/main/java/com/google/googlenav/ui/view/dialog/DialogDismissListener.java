/*
 * On click, completes the text input dialog's address wizard; the entered text is neither read nor
 * submitted here.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Click listener to dismiss dialog.
 */
class DialogDismissListener
  implements View.OnClickListener {
  final TextInputDialog dialog;

   DialogDismissListener(TextInputDialog dialog) {
       super();
       this.dialog = dialog;
   }

  @Override
  public void onClick(View view) {
    dialog.addressWizard.complete();
  }
}

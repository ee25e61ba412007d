/*
 * Any click on the attached view calls submit on the promo dialog's wizard, passing nothing from
 * the dialog's state.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

/**
 * Click listener to submit user input.
 */
class SubmitClickListener
  implements View.OnClickListener {

   SubmitClickListener(PromoDialog dialog) {
       super();
       this.dialog = dialog;
   }

  @Override
  public void onClick(View view) {
    dialog.wizard.submit();
  }

  final PromoDialog dialog;
}

/*
 * Handles a click on the dialog's footer close view by asking the owner's finish listener, if
 * there is one, to close the wizard.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

 class CloseClickListener implements View.OnClickListener {

final   TimeRangeDialogView owner;
    CloseClickListener(TimeRangeDialogView owner) {
      this.owner = owner;
    }

    @Override
    public void onClick(View v) {
      if (owner.finishListener != null) {
        owner.finishListener.closeWizard();
      }
    }
  }

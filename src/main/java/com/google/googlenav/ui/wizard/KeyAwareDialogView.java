/*
 * A confirmation dialog view that, each time it is shown, puts a BlockSearchKeyListener on the
 * presenter's current dialog so the search key is consumed.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.EventHandler;

public class KeyAwareDialogView extends ConfirmationDialogView {

  final SubmitWizardPresenter outer;

  public KeyAwareDialogView(SubmitWizardPresenter screen, EventHandler owner) {
    super(screen, owner);
    outer = screen;
  }

  @Override
  public void onShown() {
    super.onShown();
    outer.currentDialog.setOnKeyListener(new BlockSearchKeyListener(this));
  }
}

/*
 * Wizard screen that opens an InfoDialog for an Item; setItem stores the item and shows the
 * screen, and the dialog's button later performs that item.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.Item;

/**
 * A screen that shows a dialog.
 */
public class DialogWizardScreen extends BaseWizard {

  Item item;

  protected DialogWizardScreen(WizardManager host) {
    super(host);
  }

  public void setItem(Item item) {
    this.item = item;
    show();
  }

  @Override
  protected void onShowStep() {
    // Dismissing the previous dialog keeps at most one InfoDialog open when the step is shown
    // again.
    if (currentDialog != null) {
      currentDialog.dismiss();
    }
    currentDialog = new InfoDialog(this);
    currentDialog.show();
  }
}

/*
 * Supplies OfferWizard with a new OfferDetailsDialog on each call, titled from a string resource
 * and bound to the wizard.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.view.dialog.OfferDetailsDialog;
import com.google.googlenav.ui.view.dialog.OfferDialogProvider;

/**
 * A factory that creates offer dialogs.
 */
public class OfferDialogFactory implements OfferDialogProvider {

  final OfferWizard wizard;

  public OfferDialogFactory(OfferWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public OfferDetailsDialog getOfferDialog() {
    // A fresh dialog is built per call; OfferWizard.startIntent asks only when it holds no current
    // dialog.
    return new OfferDetailsDialog(StringResources.getString(829), this.wizard);
  }

}

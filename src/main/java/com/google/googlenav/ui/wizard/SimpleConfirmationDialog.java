/*
 * A ConfirmationDialog whose showSimple takes every text from fixed string resources, and whose
 * view hides the remember choice row and blocks the search key.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.view.android.MapsDialogActivity;

/**
 * A simple confirmation dialog without "don't show again" button.
 */
public class SimpleConfirmationDialog extends ConfirmationDialog {
  
  protected SimpleConfirmationDialog(WizardManager manager) {
    super(manager);
  }

  public void showSimple(ConfirmationListener listener) {
    // Five resource strings and two flags, true then false, go with the listener; what each
    // position means is set by ConfirmationDialog.show.
    super.show(
                   com.google.googlenav.StringResources.getString(1216),
                   com.google.googlenav.StringResources.getString(1269),
                   com.google.googlenav.StringResources.getString(1282),
                   com.google.googlenav.StringResources.getString(1221),
                   true,
                   com.google.googlenav.StringResources.getString(1268),
                   false,
                   listener);
  }

  @Override
  protected MapsDialogActivity createDialogView() {
    // This dialog acts as both the owner and the event handler of its view.
    return new SimpleConfirmationDialogView(this, this);
  }
}

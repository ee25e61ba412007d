/*
 * Adapts the check-in wizard to HostListener. Primary and secondary forward to the wizard's
 * actions, which close it. Hide, show and menu refresh act only when a current dialog exists, and
 * the menu refresh also requires the version check to pass.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.android.AndroidVersions;

class WizardDialogCallbacks implements HostListener {

  final CheckInWizardDialog dialog;

  WizardDialogCallbacks(CheckInWizardDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onPrimary() {
    dialog.onPrimaryAction();
  }

  @Override
  public void onSecondary() {
    dialog.onSecondaryAction();
  }

  @Override
  public void hide() {
    if (dialog.currentDialog != null) {
      dialog.currentDialog.hide();
    }
  }

  @Override
  public void show() {
    if (dialog.currentDialog != null) {
      dialog.currentDialog.show();
    }
  }

  @Override
  public void refreshOptionsMenu() {
    if (dialog.currentDialog != null && AndroidVersions.isHoneycombOrLater()) {
      dialog.currentDialog.invalidateOptionsMenu();
    }
  }
}

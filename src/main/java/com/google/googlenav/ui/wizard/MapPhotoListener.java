/*
 * Confirmation listener for the text input wizard: a positive answer returns the wizard to step 0,
 * while negative and cancel do nothing.
 */
package com.google.googlenav.ui.wizard;

class MapPhotoListener implements ConfirmationListener {
  final TextInputWizard owner;

  MapPhotoListener(TextInputWizard owner) {
    this.owner = owner;
  }

  @Override
  public void onPositive(boolean value) {
    owner.setStep(0);
  }

  @Override
  public void onNegative(boolean param) {
  }

  @Override
  public void onCancel(boolean isNegative) {
    onNegative(isNegative);
  }
}

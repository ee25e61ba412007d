package com.google.googlenav.ui.wizard;

/**
 * A cleanup task that commits the place if we can and closes the wizard.
 */
class DefaultWizardActions extends WizardTaskCallback {

  final ReviewWizardStep owner;

  DefaultWizardActions(ReviewWizardStep step) {
    super();
    this.owner = step;
  }

  /**
   * Commits the selection and refreshes the view before closing the wizard.
   */
  @Override
  void onComplete() {
    owner.commitPlace();
    owner.closeWizard();
  }

  @Override
  void onRefresh() {
    owner.refreshPlaceView();
  }
}

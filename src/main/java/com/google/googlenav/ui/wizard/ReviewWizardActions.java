package com.google.googlenav.ui.wizard;

import com.google.googlenav.Place;

/**
 * A task callback that refreshes the place page, resubmits edits or closes the wizard.
 */
class ReviewWizardActions extends WizardTaskCallback {

  final ReviewWizardStep owner;

  ReviewWizardActions(ReviewWizardStep step) {
    super();
    this.owner = step;
  }

  @Override
  void onRefresh() {
    owner.refreshPlaceView();
  }

  /**
   * isDraft is passed on as submitPlaceEdit's modify argument.
   */
  @Override
  void onSubmit(Place place, boolean isDraft) {
    owner.submitPlaceEdit(place, isDraft);
  }

  /**
   * Closes without committing the selection.
   */
  @Override
  void onComplete() {
    owner.closeWizard();
  }
}

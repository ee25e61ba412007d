package com.google.googlenav.ui.wizard;

import com.google.googlenav.Place;

/**
 * What a review step's upload task does once the server answers: refresh the place view, submit
 * the place again, or finish.
 */
abstract class WizardTaskCallback {

  abstract void onComplete();

  abstract void onRefresh();

  /**
   * Does nothing unless the step can resubmit its edits.
   */
  void onSubmit(Place place, boolean isDraft) {
  }
}

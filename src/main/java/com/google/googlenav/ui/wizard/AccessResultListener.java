/*
 * Forwards a place chosen through PhotoChoiceListener to the owning LocationWizardPage, which
 * stores it with saveSelectedPlace.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.Place;

class AccessResultListener implements PhotoChoiceListener {
  final LocationWizardPage owner;

  AccessResultListener(LocationWizardPage owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Place selection) {
    owner.saveSelectedPlace(selection);
  }
}

/*
 * Hands its stored step to the location wizard's handleRequest when the callback fires; the
 * canceled flag is not read, so both outcomes act the same.
 */
package com.google.googlenav.ui.wizard;

class StepResultListener implements BooleanCallback {

  final LocationSelectionOptions mStep;
  final LocationWizard mWizard;

  StepResultListener(LocationWizard wizard, LocationSelectionOptions step) {
    mWizard = wizard;
    mStep = step;
  }

  @Override
  public void onResult(boolean canceled) {
    mWizard.handleRequest(mStep);
  }
}

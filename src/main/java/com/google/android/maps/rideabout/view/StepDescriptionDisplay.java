/*
 * Contract for the step text panel: set a step or start/end text, set the primary and secondary
 * lines, toggle the action buttons, and attach a controller.
 */
package com.google.android.maps.rideabout.view;

import com.google.android.maps.rideabout.app.RideStep;

public interface StepDescriptionDisplay {
  void setStep(RideStep step, boolean isShowingStart);
  void setPrimaryText(String primaryText);
  void setSecondaryText(String secondaryText);
  void showStartText(boolean showOkayCancel);
  void showEndText(boolean showOkayCancel);
  void clear();
  void hideActions();
  void setListener(RideaboutNavigationController listener);
  void clearListener();
  void showActions();
}

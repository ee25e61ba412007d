package com.google.android.maps.rideabout.view;

import com.google.android.maps.rideabout.app.RideStep;

/**
 * No-op display returned by EmptyViewController. Every call is ignored, including calls with a
 * null step or null text.
 */
public class EmptyStepDescriptionView implements StepDescriptionDisplay {
  
  public static final StepDescriptionDisplay EMPTY =
      new EmptyStepDescriptionView();
  
  @Override
  public void setStep(RideStep step, boolean animate) {
    // Do nothing
  }

  @Override
  public void showStartText(boolean animate) {
    // Do nothing
  }

  @Override
  public void showEndText(boolean animate) {
    // Do nothing
  }

  @Override
  public void clear() {
    // Do nothing
  }

  @Override
  public void setListener(RideaboutNavigationController listener) {
    // Do nothing
  }

  @Override
  public void clearListener() {
    // Do nothing
  }

  @Override
  public void showActions() {
    // Do nothing
  }

  @Override
  public void hideActions() {
    // Do nothing
  }

  @Override
  public void setPrimaryText(String text) {
    // Do nothing
  }

  @Override
  public void setSecondaryText(String text) {
    // Do nothing
  }
}

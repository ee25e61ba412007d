package com.google.googlenav.ui.android;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the floor picker when the animation starts and hides it when the
 * animation has finished.
 */
class FloorPickerVisibilityAnimationListener implements Animation.AnimationListener {

  final FloorPickerView floorPicker;

  FloorPickerVisibilityAnimationListener(FloorPickerView floorpickerview) {
    super();

    floorPicker = floorpickerview;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    floorPicker.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
    floorPicker.setVisibility(View.VISIBLE);
  }
}

/*
 * Ties the end of an animation to a redraw of the floor picker; the start and repeat events do
 * nothing.
 */
package com.google.googlenav.ui.android;

import android.view.animation.Animation;

/**
 * Calls {@link FloorPickerView#refresh()} when the animation has finished.
 */
class FloorPickerHideAnimationListener implements Animation.AnimationListener {

  /**
   * The picker to refresh, set once in the constructor.
   */
  final FloorPickerView floorPicker;

  FloorPickerHideAnimationListener(FloorPickerView floorpickerview) {
    super();
    floorPicker = floorpickerview;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    floorPicker.refresh();
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}

package com.google.android.maps.dalrorio.vector;

/**
 * Which gestures a {@link GestureController} passes on. Everything is on until the controller's
 * setters turn it off.
 */
class GestureState {

  boolean scrollEnabled = true;
  boolean scaleEnabled = true;
  boolean trackballEnabled = true;
  boolean rotateEnabled = true;
  boolean useFocusPoint = true;
  boolean rotateWithFocus = true;
  boolean longPressEnabled = true;
  boolean singleTapEnabled = true;

  GestureState(GestureController controller) {
  }

  /**
   * A copy of the given settings.
   */
  GestureState(GestureController controller, GestureState other) {
    scrollEnabled = other.scrollEnabled;
    scaleEnabled = other.scaleEnabled;
    trackballEnabled = other.trackballEnabled;
    rotateEnabled = other.rotateEnabled;
    useFocusPoint = other.useFocusPoint;
    rotateWithFocus = other.rotateWithFocus;
    longPressEnabled = other.longPressEnabled;
    singleTapEnabled = other.singleTapEnabled;
  }
}

/*
 * When run, applies the stored pressed state to the view's pressableView and then calls
 * ViewUtils.refresh on it with 0.
 */
package com.google.android.maps.dalrorio.app;

/**
 * Propagates the pressed state.
 */
class PressStateRunnable implements Runnable {

  final NavigationView view; 
  final boolean pressed;
  
  PressStateRunnable(NavigationView view, boolean pressed) {
    this.view = view;
    this.pressed = pressed;
  }

  @Override
  public void run() {
    view.pressableView.setPressed(pressed);
    ViewUtils.refresh(view.pressableView, 0);
  }
  
}

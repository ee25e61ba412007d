/*
 * No-op footer whose three methods ignore every call, so a caller given this shared instance can
 * use it without a null check.
 */
package com.google.android.maps.rideabout.view;

import com.google.android.maps.rideabout.app.RideStep;

public class EmptyFooterView implements FooterView {

  public static final FooterView EMPTY = new EmptyFooterView();
  
  @Override
  public void hide() {
    // Do nothing.
  }

  @Override
  public void update(RideStep step) {
    // Do nothing
  }

  @Override
  public void showEmpty() {
    // Do nothing
  }
}

package com.google.android.maps.dalrorio.vector;

import android.view.View;

/**
 * Routes touches on the map to a view drawn over it, such as a bubble. The map places the view
 * with setPosition and onLayout and passes on the touches that fall in getTouchRegion.
 */
public abstract class ViewTouchController {
  private final View view;

  protected ViewTouchController(View view) {
    this.view = view;
  }

  public View getView() {
    return view;
  }

  /**
   * @return the area that takes the current touch, or null when none does
   */
  public abstract TouchRegion getTouchRegion();

  /** Moves the view so that its anchor is at the given screen point. */
  public abstract void setPosition(float x, float y);

  /** Called when the map has been laid out at the given size. */
  public abstract void onLayout(float mapWidth, float height);

  public abstract void onDown(float x, float y);

  public abstract void onUp(float x, float y);

  public abstract void onCancel();

  public abstract void onClick();

  /**
   * @return whether the long press was used
   */
  public abstract boolean onLongPress();
}

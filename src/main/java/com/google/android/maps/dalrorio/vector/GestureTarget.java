package com.google.android.maps.dalrorio.vector;

import android.view.MotionEvent;

/**
 * Interface which exposes the necessary controls for the gesture handler to
 * manipulate the view.
 *
 */
public interface GestureTarget {

  /**
   * Indicates a down event at the specified point.
   *
   * @param px The x coordinate of the event, in pixels.
   * @param py The y coordinate of the event, in pixels.
   */
  void onTouchDown(float px, float py);

  /**
   * Performs a zoom (scale) at the specified point.
   *
   * @param delta The amount to zoom.
   * @param px The x coordinate on which to zoom, in pixels.
   * @param py The y coordinate on which to zoom, in pixels.
   */
  void zoomAt(float delta, float px, float py);

  /**
   * Gives the view a chance to handle a scroll before the map pans.
   *
   * @param e The originating MotionEvent.
   * @param distanceX Requested pan, in pixels.
   * @param distanceY Requested pan, in pixels.
   * @return True if the scroll was handled and the map should not pan.
   */
  boolean dispatchScroll(MotionEvent e, float distanceX, float distanceY);

  /**
   * Handles pans using the specified translation amount.
   *
   * @param dx The amount to pan in the X direction, i.e. horizontally.
   * @param dy The amount to pan in the y direction, i.e. vertically.
   */
  void panBy(float dx, float dy);

  /**
   * Gets the height of this view.
   *
   * @return The height of the view.
   */
  int getHeight();

  /**
   * Gets the width of this view.
   *
   * @return The width of the view.
   */
  int getWidth();

  /**
   * Causes the map view to be redrawn.
   */
  void invalidateView();

  /**
   * Performs some action for the given tap, if possible.
   *
   * @param px The x coordinate of the tap, in pixels.
   * @param py The y coordinate of the tap, in pixels.
   * @return True if some action was performed.
   */
  boolean handleTap(float px, float py);

  /**
   * Performs some action for the given confirmed single tap.
   *
   * @param px The x coordinate of the tap, in pixels.
   * @param py The y coordinate of the tap, in pixels.
   */
  void handleTapConfirmed(float px, float py);

  /**
   * Performs some action for the given double tap, if possible.
   *
   * @param px The x coordinate of the tap, in pixels.
   * @param py The y coordinate of the tap, in pixels.
   * @return True if some action was performed.
   */
  boolean handleDoubleTap(float px, float py);

  /**
   * Performs some action for the given long press.
   *
   * @param px The x coordinate of the press, in pixels.
   * @param py The y coordinate of the press, in pixels.
   */
  void handleLongPress(float px, float py);

  /**
   * Gets the controller backing the map's camera.
   *
   * @return The controller for this target.
   */
  CameraController getController();

}

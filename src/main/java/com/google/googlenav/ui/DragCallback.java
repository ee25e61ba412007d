package com.google.googlenav.ui;

/**
 * Interface used by various drag handlers to notify clients that panning
 * is taking place or about to take place.
 */
public interface DragCallback {

  /**
   * Notifies the client that dragging is about to start.
   */
  void onDragStart();

  /**
   * Notifies that the drag process has been cancelled or otherwise finished.
   */
  void onDragEnd();

}

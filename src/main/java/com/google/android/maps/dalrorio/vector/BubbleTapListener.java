package com.google.android.maps.dalrorio.vector;

/**
 * Callback for bubble events.
 */
public interface BubbleTapListener {

  /**
   * @param bubble the bubble the event refers to.
   */
  void onBubbleTap(MapAnimation bubble);

  /**
   * @param bubble the bubble the event refers to.
   */
  void onBubbleDismiss(MapAnimation bubble);
}

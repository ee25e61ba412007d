package com.google.googlenav;

/**
 * Carries out an action that a view asks for about a place, named by the place's id.
 */
public interface ActionHandler {

  /**
   * @param placeId the id of the place the action is about
   * @param data what else the action needs; null when nothing
   */
  void onAction(String placeId, Object data);
}

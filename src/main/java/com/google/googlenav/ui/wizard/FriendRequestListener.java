package com.google.googlenav.ui.wizard;

/**
 * Listens for progress from the user request dialog.
 */
public interface FriendRequestListener {
  /**
   * Called when the request for the entered ID was accepted.
   *
   * @param chosenFriend the ID entered by the user.
   */
  void onSelected(String chosenFriend);

  /**
   * Called when the user cancels the friend chooser.
   */
  void onCancel();

  /**
   * Called by the request callback before the step closes with a message.
   */
  void onAccept();
}

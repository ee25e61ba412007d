package app.layer;

import com.google.googlenav.friend.IntResultCallback;

/**
 * Receives the stored Wi-Fi detection alert setting and hands it to the owner's friend settings.
 */
class FriendSettingListener implements IntResultCallback {

  final FriendListScreen owner;

  FriendSettingListener(FriendListScreen owner) {
    this.owner = owner;
  }

  /**
   * Passes whether the received value is 1 on as the Wi-Fi alert consent, without storing it again.
   */
  @Override
  public void onValue(int value) {
    // Only exactly 1 counts as on; 0, negatives and any other value all map to FALSE.
    Boolean friendSettingState = value == 1 ? Boolean.TRUE : Boolean.FALSE;
    this.owner.friendSelection.setWifiAllowed(friendSettingState, false);
  }
}

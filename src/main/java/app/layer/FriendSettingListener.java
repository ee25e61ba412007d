package app.layer;

import com.google.googlenav.friend.IntResultCallback;

/**
 * Receives an int setting value and forwards it to the owner's sharing state.
 */
class FriendSettingListener implements IntResultCallback {

  final FriendListScreen owner;

  FriendSettingListener(FriendListScreen owner) {
    this.owner = owner;
  }

  /**
   * Passes whether the received value is 1 on to the sharing state.
   */
  @Override
  public void onValue(int value) {
    // Only exactly 1 counts as on; 0, negatives and any other value all map to FALSE.
    Boolean friendSettingState = value == 1 ? Boolean.TRUE : Boolean.FALSE;
    this.owner.sharing.applySharing(friendSettingState, false);
  }
}

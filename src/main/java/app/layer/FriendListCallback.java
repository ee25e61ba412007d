/*
 * Receives the result of the friend-list request that FriendSyncController.startSync queues. On
 * success it stores all four results in the shared FriendListData. It then opens the wizard's
 * circles step with a new FriendInviteCallback over that same model. On failure it only shows a
 * toast.
 */
package app.layer;

import android.widget.Toast;

import com.google.googlenav.StringResources;
import com.google.googlenav.friend.FriendListListener;
import com.google.googlenav.ui.TextFormatter;

import java.util.List;
import java.util.Map;

class FriendListCallback implements FriendListListener {

  final FriendSyncController outer;
  final FriendListData friendListModel;

  FriendListCallback(final FriendSyncController outer, final FriendListData friendListModel) {
    this.outer = outer;
    this.friendListModel = friendListModel;
  }

  @Override
  public void onFailure() {
    TextFormatter.showToast(StringResources.getString(576), Toast.LENGTH_SHORT);
  }

  @Override
  public void onLoaded(List availableFriends, List suggestions, List pendingFriends,
      Map friendNickNames) {
    // All setters run before showCircles, so the wizard sees filled data. Each list setter sorts
    // its own copy, while the nickname map is stored as given.
    friendListModel.setAvailableFriends(availableFriends);
    friendListModel.setSuggestions(suggestions);
    friendListModel.setPendingFriends(pendingFriends);
    friendListModel.setNicknames(friendNickNames);

    // update the wizard
    outer.wizard.showCircles(outer.createCallback(friendListModel), friendListModel);
  }

}

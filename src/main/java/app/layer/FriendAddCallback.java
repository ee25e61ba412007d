/*
 * Handles the outcome of one add-to-circles request for a single friend. onSuccess only shows a
 * short toast. onFailure tells the owner's model about the friend, shows a toast with the friend's
 * name and then signals the wizard's done callback.
 */
package app.layer;

import android.widget.Toast;

import app.circles.setup.DoneCallback;
import util.StringUtil;
import com.google.googlenav.StringResources;
import com.google.googlenav.friend.FriendUpdateListener;
import com.google.googlenav.friend.PostTarget;
import com.google.googlenav.ui.TextFormatter;

class FriendAddCallback implements FriendUpdateListener {

  final FriendInviteCallback owner;
  final PostTarget friend;
  final DoneCallback callback;

  FriendAddCallback(FriendInviteCallback owner, PostTarget friend, DoneCallback callback) {
    this.owner = owner;
    this.friend = friend;
    this.callback = callback;
  }

  @Override
  public void onSuccess() {
    TextFormatter.showToast(StringResources.getString(564),
        Toast.LENGTH_SHORT);
  }

  @Override
  public void onFailure() {
    // With FriendListData as the model, addFriend removes this friend from the pending list, and
    // that happens before the done callback runs.
    owner.model.addFriend(friend);

    final String template = StringResources.getString(565);
    // The resource template gets the friend's display name as its only argument.
    final String formatted = StringUtil.format(template, new String[] {friend.getName()});
    TextFormatter.showToast(formatted, Toast.LENGTH_SHORT);
    callback.onDone();
  }

}

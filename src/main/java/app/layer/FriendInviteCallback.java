/*
 * Serves as the AclService that the circles wizard calls back into;
 * FriendSyncController.createCallback builds it around one FriendData model. confirmAdd shows a
 * toast with the friend's name and queues an AddFriendToCirclesRequest, whose result
 * FriendAddCallback handles. saveFriends packs the friend list and the blocked list into two
 * entries and passes them to the controller. On a successful save the controller runs onAccept
 * through ShowFriendsRunnable. reload queues an ACL refresh, and finish shows a toast and
 * reapplies credentials.
 */
package app.layer;

import android.widget.Toast;

import app.login.AuthSession;
import app.circles.setup.AclService;
import app.circles.setup.AclUpdateRequest;
import app.circles.setup.DoneCallback;
import app.circles.setup.FriendData;
import settings.AppSettings;
import util.StringUtil;
import com.google.common.collect.Lists;
import com.google.googlenav.FriendEntry;
import com.google.googlenav.StringResources;
import com.google.googlenav.friend.AddFriendToCirclesRequest;
import com.google.googlenav.friend.FriendSignIn;
import com.google.googlenav.friend.FriendUpdateListener;
import com.google.googlenav.friend.PostTarget;
import com.google.googlenav.ui.TextFormatter;

import java.util.List;

class FriendInviteCallback implements AclService {

  final FriendSyncController outer;
  final FriendData model;

  FriendInviteCallback(final FriendSyncController outer, final FriendData model) {
    this.outer = outer;
    this.model = model;
  }
  
  @Override
  public void reload() {
    AppSettings.getInstance().addRequest(new AclUpdateRequest());
  }

  /**
   * Runs only after a successful save, through ShowFriendsRunnable. It reapplies credentials from
   * the friend sign-in state and then shows a status on the controller's map host.
   */
  public void onAccept() {
    TextFormatter.showToast(StringResources.getString(563), Toast.LENGTH_LONG);

    AuthSession.getInstance().applyCredentials(FriendSignIn.getFriendsState());

    outer.mapView.showStatus(StringResources.getString(316));
  }

  @Override
  public void saveFriends(List friends, List blocked) {
    // Friends go in first, tagged 1, and blocked users second, tagged 2. Both lists are passed on
    // as given, even when empty.
    final List entries = Lists.newArrayList();
    entries.add(new FriendEntry(friends, 1));
    entries.add(new FriendEntry(blocked, 2));

    outer.syncFriends(entries, new ShowFriendsRunnable(this));
  }

  @Override
  public void finish() {
    TextFormatter.showToast(StringResources.getString(411), Toast.LENGTH_SHORT);

    AuthSession.getInstance().applyCredentials(FriendSignIn.getFriendsState());
  }

  @Override
  public void confirmAdd(PostTarget friend, List circles, final DoneCallback callback) {
    FriendUpdateListener updateListener = new FriendAddCallback(this, friend, callback);
    
    AddFriendToCirclesRequest addFriendsRequest =
        new AddFriendToCirclesRequest(friend, circles, updateListener);
    
    String template = StringResources.getString(562);
    String formatted = StringUtil.format(template, new String[] {friend.getName()});
    // The toast is shown before the request is queued, so it appears whatever the request's later
    // outcome.
    TextFormatter.showToast(formatted, Toast.LENGTH_SHORT);
    AppSettings.getInstance().addRequest(addFriendsRequest);
  }
}

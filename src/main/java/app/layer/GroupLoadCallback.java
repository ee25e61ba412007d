/*
 * Handles the result of a friend-list save that FriendSyncController.syncFriends queued. A failed
 * result shows a long toast and reapplies credentials from the terms acceptance manager. A
 * successful one runs the given runnable if one was set; in the save flow that is a
 * ShowFriendsRunnable. configs is not read.
 */
package app.layer;

import android.widget.Toast;

import app.login.AuthSession;
import com.google.googlenav.StringResources;
import com.google.googlenav.friend.TermsAcceptanceManager;
import com.google.googlenav.ui.TextFormatter;

import java.util.Collection;

class GroupLoadCallback implements com.google.googlenav.FriendListCallback {

  final FriendSyncController outer;
  final Runnable onDone;

  GroupLoadCallback(final FriendSyncController outer, Runnable onDone) {
    this.outer = outer;
    this.onDone = onDone;
  }

  @Override
  public void onResult(boolean result, Collection configs) {
    if (!result) {
      TextFormatter.showToast(StringResources.getString(577), Toast.LENGTH_LONG);
      AuthSession.getInstance().applyCredentials(TermsAcceptanceManager.getInstance());
    } else if (onDone != null) {
      onDone.run();
    }
  }
}

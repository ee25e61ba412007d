/*
 * Starts and connects a friend sync. startSync creates a FriendListData and queues its list
 * request with a FriendListCallback, whose result opens the wizard. The wizard then talks to a
 * FriendInviteCallback from createCallback. Saves go through syncFriends, which queues a
 * FriendListRequest that reports to GroupLoadCallback. All these helpers share the wizard and map
 * host through the package-level fields.
 */
package app.layer;

import app.circles.setup.AclService;
import app.circles.setup.FriendData;
import settings.AppSettings;
import com.google.googlenav.AppConfig;
import com.google.googlenav.FriendListRequest;
import com.google.googlenav.friend.FriendSignIn;
import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.wizard.WizardManager;

import java.util.Collection;

/**
 * Loads friend lists and hands them to the wizard.
 */
public class FriendSyncController {

  final WizardManager wizard;
  final UiHost mapView;

  public FriendSyncController(WizardManager wizardManager, UiHost mapView) {
    this.wizard = wizardManager;
    this.mapView = mapView;
  }

  /**
   * @return true if the friend sync is enabled.
   */
  public boolean isFriendEnabled() {
    // Both the app config and the friend sign-in state must allow it.
    return AppConfig.isFriendsAvailable() && FriendSignIn.isLatitudeEnabled();
  }

  /**
   * Starts the friend sync.
   */
  public void startSync() {
    // Each call builds a new model, so no list state carries over from an earlier sync.
    final FriendListData friendListModel = new FriendListData(this);
    friendListModel.requestFriendList(new FriendListCallback(this, friendListModel));
  }

  final AclService createCallback(FriendData friendListModel) {
    return new FriendInviteCallback(this, friendListModel);
  }

  final void syncFriends(Collection friends, Runnable listener) {
    // The listener may be null; in that case GroupLoadCallback runs nothing on success.
    final GroupLoadCallback callback = new GroupLoadCallback(this, listener);
    AppSettings.getInstance().addRequest(new FriendListRequest(friends, callback));
  }

}

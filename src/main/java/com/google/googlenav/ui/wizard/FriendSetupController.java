/*
 * loadFriends asks the loader for settings and, through FriendLoadListener and
 * FriendLoadedRunnable, hands them to the listener on the UI handler. handleFriendRequest merges
 * an activity proto into the current settings and queues a FriendLoadRequest carrying the merged
 * settings proto.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.CheckinInfo;
import com.google.googlenav.UserActivityProtos;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.FriendSettings;
import com.google.googlenav.friend.FriendSettingsLoader;
import settings.AppSettings;

/**
 * Loads the friend settings and sends settings updates.
 */
public class FriendSetupController {

  final UiThreadHandler taskRunner;
  final FriendSettingsLoader friendManager;
  /**
   * Must be set before a load completes, because FriendLoadedRunnable reads it then.
   */
  FriendListener listener;

  public FriendSetupController(FriendSettingsLoader friendManager, UiThreadHandler taskRunner) {
    this.friendManager = friendManager;
    this.taskRunner = taskRunner;
  }

  public void setListener(FriendListener listener) {
    this.listener = listener;
  }

  public void loadFriends() {
    friendManager.fetchSettings(new FriendLoadListener(this));
  }

  public void handleFriendRequest(CheckinInfo info, UserActivityProtos proto) {
    info.getProto();
    FriendSettings friend = friendManager.getSettings();
    // With no loaded settings the update is dropped and nothing is queued.
    if (friend != null) {
      friend.merge(proto);
      ProtoBuf settingsProto = friend.getProto();
      FriendLoadRequest request = new FriendLoadRequest(this, settingsProto, proto);
      AppSettings.getInstance().addRequest(request);
    }
  }

}

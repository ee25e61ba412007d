/*
 * Reports the result of a sharing preference request. onEnabled starts a SharingUpdateTask on the
 * shared executor to store the flag and announce the sharing change; onDisabled passes the
 * requested flag straight to the callback's onEnabledChanged.
 */
package com.google.googlenav.settings;

import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.friend.PreferencesListener;
import task.TaskRunner;

class SharingUpdateListener implements PreferencesListener {
  final FriendSharingController controller;
  final boolean enabled;

  SharingUpdateListener(FriendSharingController controller, boolean enabled) {
    this.controller = controller;
    this.enabled = enabled;
  }

  @Override
  public void onEnabled() {
    TaskRunner task = new SharingUpdateTask(this, ExecutorProvider.getExecutor());
    task.start();
  }

  @Override
  public void onDisabled() {
    controller.callback.onEnabledChanged(enabled);
  }
}

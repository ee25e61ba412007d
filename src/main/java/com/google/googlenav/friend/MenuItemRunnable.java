/*
 * Clears the action view that action 317 set on a menu item; MenuCompletionListener posts it on
 * the UI thread.
 */
package com.google.googlenav.friend;

import ui.menu.MenuActions;

import android.view.MenuItem;

class MenuItemRunnable implements Runnable {
  final FriendMenuHandler owner;
  final MenuItem menuItem;

  MenuItemRunnable(FriendMenuHandler owner,
      MenuItem mi) {
    this.owner = owner;
    menuItem = mi;
  }

  @Override
  public void run() {
    MenuActions.clearActionView(menuItem);
  }
}

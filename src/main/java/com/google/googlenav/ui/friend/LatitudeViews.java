/*
 * Holds the two header rows that FriendTabsDialog.disableFirstAudience switches between.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class LatitudeViews {
  public View statusRow;
  public View sharingRow;
  final FriendTabsDialog tabs;

  LatitudeViews(FriendTabsDialog tabs) {
    this.tabs = tabs;
  }
}

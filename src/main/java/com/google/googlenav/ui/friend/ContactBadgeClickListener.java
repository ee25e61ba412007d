/*
 * Forwards a tap on the profile icon to the contact badge, so both start the same contact lookup.
 */
package com.google.googlenav.ui.friend;

import android.view.View;

class ContactBadgeClickListener implements View.OnClickListener {
  final FriendProfileDialog dialog;

  ContactBadgeClickListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.contactBadge.performClick();
  }
}

/*
 * On a tap, selects the end point of the captured transit route through the dialog owner's
 * onItemSelected. FriendAClickListener does the same with the start point.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.TransitRoute;

class FriendBClickListener implements View.OnClickListener {
  final PlacePickerDialog owner;
  final TransitRoute friend;

  FriendBClickListener(PlacePickerDialog owner, TransitRoute friend) {
    this.owner = owner;
    this.friend = friend;
  }

  @Override
  public void onClick(View view) {
    owner.owner.onItemSelected(friend.getEndPoint());
  }
}

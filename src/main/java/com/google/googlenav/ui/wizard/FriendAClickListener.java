/*
 * On a tap, selects the start point of the captured transit route through the dialog owner's
 * onItemSelected. FriendBClickListener does the same with the end point.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.TransitRoute;

class FriendAClickListener implements View.OnClickListener {
  final PlacePickerDialog owner;
  final TransitRoute friend;

  FriendAClickListener(PlacePickerDialog owner, TransitRoute friend) {
    this.owner = owner;
    this.friend = friend;
  }

  @Override
  public void onClick(View view) {
    owner.owner.onItemSelected(friend.getStartPoint());
  }
}

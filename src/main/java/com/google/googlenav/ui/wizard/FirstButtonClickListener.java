/*
 * Forwards a tap on the friend picker's first button to its selection handler's onDone.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class FirstButtonClickListener implements View.OnClickListener {

  final FriendPickerView owner;

  FirstButtonClickListener(FriendPickerView friendPickerView) {
    this.owner = friendPickerView;
  }

  @Override
  public void onClick(View v) {
    owner.selectionHandler.onDone();
  }
}

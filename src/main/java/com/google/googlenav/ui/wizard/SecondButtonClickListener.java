package com.google.googlenav.ui.wizard;

import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {

  final FriendPickerView owner;

  SecondButtonClickListener(FriendPickerView friendPickerView) {
    this.owner = friendPickerView;
  }

  /**
   * Cancels the friend selection through the owner's handler.
   */
  @Override
  public void onClick(View v) {
    owner.selectionHandler.onCancel();
  }
}

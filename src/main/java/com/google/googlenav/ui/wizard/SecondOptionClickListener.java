/*
 * Reports a tap on the second option checkbox as listener.onUpdateFriend; the checked state can be
 * read through isSecondChecked.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class SecondOptionClickListener implements View.OnClickListener {
  final FriendSearchActivity screen;

  SecondOptionClickListener(FriendSearchActivity screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View view) {
    screen.listener.onUpdateFriend();
  }
}

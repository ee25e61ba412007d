/*
 * Title-bar action handler for the profile dialog: any selected item dismisses the dialog, and the
 * item passed in is ignored.
 */
package com.google.googlenav.ui.friend;

import app.layers.CompletionListener;
import app.layers.LayerItem;

class DismissListener implements CompletionListener {
  final FriendProfileDialog dialog;

  DismissListener(FriendProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onItemSelected(LayerItem currentLayer) {
    dialog.dismiss();
  }
}

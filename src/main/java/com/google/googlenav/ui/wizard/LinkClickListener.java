/*
 * Click listener bound to one link feature index. A click sends action 5 with that index to the
 * picker, which opens that feature's URL.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class LinkClickListener implements View.OnClickListener {
  final WebLinkPicker owner;
  final int index;

  LinkClickListener(WebLinkPicker owner, int index) {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public void onClick(View view) {
    owner.handle(5, index, null);
  }
}

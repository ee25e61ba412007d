/*
 * Click on the share row: flips the CheckBox, then sends 1519 so the wizard flips sharedFlag as
 * well.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.CheckBox;

class ToggleCheckClickListener implements View.OnClickListener {
  final PrefixInputDialog owner;
  final CheckBox checkBox;

  ToggleCheckClickListener(PrefixInputDialog owner, CheckBox checkBox) {
    this.owner = owner;
    this.checkBox = checkBox;
  }

  @Override
  public void onClick(View v) {
    // Both flips must happen on the same click, or the box and sharedFlag drift apart.
    checkBox.setChecked(!checkBox.isChecked());
    owner.owner
        .handle(1519, 0, null);
  }
}

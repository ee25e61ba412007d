/*
 * A click on the ConfirmDialog label toggles that dialog's category through refreshAudiences.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
  final ConfirmDialog owner;
  ConfirmClickListener(ConfirmDialog owner) {
    this.owner = owner;
  }
  @Override
  public void onClick(View view) {
    owner.refreshAudiences();
  }
}

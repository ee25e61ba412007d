/*
 * Back button of the pre-Ice Cream Sandwich header in LocationSearchView; a click only asks the
 * wizard callback to move on through onNext.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class HeaderBackClickListener implements View.OnClickListener {

  final LocationSearchView dialog;

  HeaderBackClickListener(LocationSearchView dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.listener.onNext();
  }
}

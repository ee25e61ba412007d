/*
 * Toggles the checkbox of the container it was built with whenever the view it listens to is
 * clicked.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

// Toggles the container's checkbox when clicked.
class CheckableClickListener implements View.OnClickListener {

  final CheckableContainer container;

  CheckableClickListener(CheckableContainer container) {
    this.container = container;
  }

  @Override
  public void onClick(View v) {
    container.checkBox.toggle();
  }

}

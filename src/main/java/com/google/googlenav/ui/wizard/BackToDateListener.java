/*
 * Click handler for the dialog's back row: it sends action 500 to the dialog's wizard, which
 * returns to the route panel without copying the edited calendar.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

import com.google.googlenav.ui.android.ViewClickHandler;

class BackToDateListener extends ViewClickHandler {
  final DateTimeDialog owner;

  BackToDateListener(DateTimeDialog owner) {
    this.owner = owner;
  }

  @Override public void onViewClicked(View view) {
    owner.owner.handle(500, 0, 0);
  }
}

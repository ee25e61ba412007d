/*
 * Click handler that asks the owning contribution dialog's wizard to start sharing when its view
 * is clicked.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

class ContributionButtonListener implements android.view.View.OnClickListener {

  final ContributionDialog owner;

  ContributionButtonListener(ContributionDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.wizard.requestSharing();
  }
}

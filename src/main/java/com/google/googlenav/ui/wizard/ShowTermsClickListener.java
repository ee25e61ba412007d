/*
 * Terms row click in PrefixInputDialog; sends 1520, and the wizard answers by showing a
 * confirmation built from fixed strings.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;

class ShowTermsClickListener implements View.OnClickListener {
  final PrefixInputDialog owner;

  ShowTermsClickListener(PrefixInputDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.owner
        .handle(1520, 0, null);
  }
}

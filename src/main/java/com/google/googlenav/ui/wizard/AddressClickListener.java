package com.google.googlenav.ui.wizard;

import android.view.View;

class AddressClickListener implements View.OnClickListener {

  final AddPlaceScreen owner;

  AddressClickListener(AddPlaceScreen addPlaceScreen) {
    this.owner = addPlaceScreen;
  }

  /**
   * Calls reopen on the owner's wizard when tapped.
   */
  @Override
  public void onClick(View v) {
    owner.wizard.reopen();
  }
}

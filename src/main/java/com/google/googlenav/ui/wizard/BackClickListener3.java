package com.google.googlenav.ui.wizard;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {

  final LocationSearchView dialog;

  BackClickListener3(LocationSearchView dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The header back button advances the wizard, the same as the menu item in onMenuItemSelected.
    dialog.listener.onNext();
  }
}

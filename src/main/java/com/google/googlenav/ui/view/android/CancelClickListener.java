package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.android.ViewClickHandler;

/**
 * Cancel button: sends the cancel code with no options.
 */
class CancelClickListener extends ViewClickHandler {
  final MultiChoiceDialog owner;

  CancelClickListener(MultiChoiceDialog multiChoiceDialog) {
    owner = multiChoiceDialog;
  }

  @Override
  public void onViewClicked(View group) {
    owner.refreshAudiences();
  }
}

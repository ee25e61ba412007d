package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.android.ViewClickHandler;

/**
 * Submit button: sends all checked options.
 */
class SubmitClickListener extends ViewClickHandler {
  final MultiChoiceDialog owner;

  SubmitClickListener(MultiChoiceDialog multiChoiceDialog) {
    owner = multiChoiceDialog;
  }

  @Override
  public void onViewClicked(View group) {
    owner.disableFirstAudience();
  }
}

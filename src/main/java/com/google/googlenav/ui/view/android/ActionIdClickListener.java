package com.google.googlenav.ui.view.android;

import android.view.View;

/**
 * Sends one fixed action code to the dialog's listener on every click.
 */
final class ActionIdClickListener extends com.google.googlenav.ui.android.ViewClickHandler {

  final PanelDialog dialog;
  final int actionCode;

  ActionIdClickListener(PanelDialog dialog, int actionCode) {
    super();
    this.dialog = dialog;
    this.actionCode = actionCode;
  }

  @Override
  public void onViewClicked(View bindee) {
    dialog.dispatchAction(actionCode);
  }
}

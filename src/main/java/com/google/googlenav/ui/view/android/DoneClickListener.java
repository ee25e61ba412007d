/*
 * Click handler for the Go panel: hides the keyboard only when both queries validate, but
 * dispatches action 214 in every case.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

final class DoneClickListener extends com.google.googlenav.ui.android.ViewClickHandler {
  final SearchDialog dialog;

  DoneClickListener(SearchDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public void onViewClicked(View bindee) {
    if (dialog.validateAndSaveQueries()) {
      dialog.hideKeyboard();
    }
    dialog.dispatchAction(214);
  }
}

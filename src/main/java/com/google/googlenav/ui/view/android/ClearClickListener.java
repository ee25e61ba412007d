/*
 * Click handler for the clear control: if both queries validate and are saved, it stops suggest
 * logging and dispatches action 236; otherwise it does nothing.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

final class ClearClickListener extends com.google.googlenav.ui.android.ViewClickHandler {
  final SearchDialog dialog;

  ClearClickListener(SearchDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public void onViewClicked(View bindee) {
    if (dialog.validateAndSaveQueries()) {
      dialog.pauseSuggestService();
      dialog.dispatchAction(236);
    }
  }
}

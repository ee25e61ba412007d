/*
 * Phone submit handler added through menuHelper: hides the keyboard only if both queries validate,
 * then always dispatches action 214.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

final class SearchSubmitClickListener extends com.google.googlenav.ui.android.ViewClickHandler {
  final SearchDialog dialog;

  SearchSubmitClickListener(SearchDialog dialog) {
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

package com.google.googlenav.ui.view.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reads the typed text of both search inputs back into the dialog's state after every edit.
 */
final class SearchTextWatcher implements TextWatcher {

  final SearchDialog dialog;

  SearchTextWatcher(SearchDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    dialog.syncInputsFromState();
  }
}

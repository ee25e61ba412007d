/*
 * Gaining focus refilters the current text so suggestions reappear. Losing it marks the drop-down
 * inactive and hides the spinner, so later adapter changes stop refreshing the list.
 */
package com.google.googlenav.suggest.android;

import android.text.Editable;
import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
  final BaseSuggestView view;

  FocusChangeListener(BaseSuggestView baseSuggestView) {
    this.view = baseSuggestView;
  }

  @Override
  public void onFocusChange(View unusedView, boolean hasFocus) {
    if (hasFocus) {
      Editable text = view.getText();
      view.performFiltering(text, 0 /* keyCode ignored */);
    } else {
      view.dropDownActive = false;
      view.setSpinnerVisible(false);
    }
  }
}

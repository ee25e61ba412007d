/*
 * A click keeps the drop-down active only if its popup is already showing; otherwise the spinner
 * is hidden.
 */
package com.google.googlenav.suggest.android;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
  final BaseSuggestView view;
  ViewClickListener(BaseSuggestView view) {
    this.view = view;
  }
  @Override
  public void onClick(View unusedView) {
    view.dropDownActive = view.isPopupShowing();
    if (!view.dropDownActive) {
      view.setSpinnerVisible(false);
    }
  }
}

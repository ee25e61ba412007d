/*
 * Editor-action hook on the start field: on Done with the drop-down open, it posts the dismissal
 * task to the field's queue.
 */
package com.google.googlenav.ui.view.android;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final SearchDialog dialog;

  SearchEditorActionListener(SearchDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (dialog.primaryInput.isPopupShowing() && actionId == EditorInfo.IME_ACTION_DONE) {
      dialog.primaryInput.post(dialog.dismissPopupTask);
    }
    // Returning false leaves the action unconsumed, so the default Done handling still runs.
    return false;
  }
  
}

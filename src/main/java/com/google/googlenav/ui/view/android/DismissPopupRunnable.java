/*
 * Runnable that closes whichever suggestion drop-down of the search dialog is open, so the
 * dismissal can be posted to a view's queue.
 */
package com.google.googlenav.ui.view.android;

final class DismissPopupRunnable implements Runnable {
  private final SearchDialog dialog;

  DismissPopupRunnable(SearchDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public void run() {
    dialog.dismissSuggestPopup();
  }
}

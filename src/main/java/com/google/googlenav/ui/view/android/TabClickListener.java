/*
 * Sort-tab handler: it writes its fixed sort order into the shared state, refreshes the clear
 * control or menu and the options panel for that order, then hides the keyboard.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

final class TabClickListener extends com.google.googlenav.ui.android.ViewClickHandler {

  final int tabIndex;
  final SearchDialog dialog;

  TabClickListener(SearchDialog dialog, int tab) {
    super();
    this.dialog = dialog;
    this.tabIndex = tab;
  }

  @Override
  public void onViewClicked(View view) {
    dialog.searchState.sortOrder = tabIndex;
    dialog.updateOptionsVisibility(dialog.contentView);
    dialog.updateOptions(dialog.contentView);
    dialog.hideKeyboard();
  }
}

/*
 * Click handler on both select-all links; each click makes the dialog check or clear every row,
 * alternating with the link label.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

class SelectAllListener implements View.OnClickListener {
  final SelectableListDialog dialog;

  SelectAllListener(SelectableListDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.refreshAudiences();
  }
}

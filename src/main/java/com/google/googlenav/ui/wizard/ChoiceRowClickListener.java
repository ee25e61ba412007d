/*
 * Handles a tap on a ChoiceListWindow row: it reads the tapped ListItemRow, sends its index as the
 * place selection with source "w", then closes the wizard.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;

class ChoiceRowClickListener implements AdapterView.OnItemClickListener {
  final ChoiceListWindow owner;

  ChoiceRowClickListener(ChoiceListWindow parent) {
    owner = parent;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long rowId) {
    // The position indexes owner.owner.adapter, so that adapter's entries must be ListItemRow
    // objects in display order.
    ListItemRow entry = ((ListItemRow) owner.owner.adapter.getItem(position));
    int task = entry.index;
    LocationChoiceDialog.sendPlaceSelection(
        owner.owner.navigationHost, owner.owner.result, task, owner.owner.callback, "w");
    owner.owner.closeWizard();
  }
}

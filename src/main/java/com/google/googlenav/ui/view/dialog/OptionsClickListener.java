/*
 * Opens a two-entry menu for an area: rename, and a delete entry whose text is string 847 when the
 * area's status is 0 and string 107 otherwise. That same delete text goes to
 * OptionSelectedListener, which compares the chosen entry against it to tell the two entries
 * apart.
 */
package com.google.googlenav.ui.view.dialog;

import android.app.AlertDialog;
import android.view.View;

import app.prefetch2.OfflineArea;
import com.google.googlenav.StringResources;

class OptionsClickListener implements View.OnClickListener {
  final OfflineItemAdapter adapter;
  final OfflineArea item;

  OptionsClickListener(OfflineItemAdapter offlineitemadapter, OfflineArea item) {
    this.adapter = offlineitemadapter;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    final boolean complete = item.getStatus() == 0;
    final String deleteText = complete
        ? StringResources.getString(847)
        : StringResources.getString(107);
    CharSequence[] items = new CharSequence[] {
        StringResources.getString(868), deleteText };
    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());
    builder.setItems(items, new OptionSelectedListener(this, items, deleteText));
    AlertDialog dialog = builder.create();
    dialog.show();
  }
}

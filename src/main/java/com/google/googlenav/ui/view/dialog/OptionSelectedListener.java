/*
 * Acts on a choice from the options menu by comparing the chosen text. The rename string opens the
 * owner's rename dialog for the item, the stored delete label opens its delete dialog, and any
 * other text does nothing.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.DialogInterface;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.android.UiActions;

class OptionSelectedListener implements DialogInterface.OnClickListener {
  final OptionsClickListener outer;
  final CharSequence[] items;
  final String label;

  OptionSelectedListener(
      OptionsClickListener optionsClickListener, CharSequence[] items, String label) {
    this.outer = optionsClickListener;
    this.items = items;
    this.label = label;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (items[which].equals(StringResources.getString(868))) {
      UiActions.showDialog(outer.adapter.owner.createRenameDialog(outer.item));
    } else if (items[which].equals(label)) {
      UiActions.showDialog(outer.adapter.owner.createDeleteDialog(outer.item));
    }
  }
}

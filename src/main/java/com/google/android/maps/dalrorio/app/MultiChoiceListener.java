/*
 * Applies each tick or untick in the option list to the option array it shares with
 * MultiChoiceConfirmListener.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

import directions2.RouteOption;

import java.util.ArrayList;

class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

  final DialogManager manager;
  final ArrayList selected;
  final RouteOption[] items;

  MultiChoiceListener(DialogManager manager, ArrayList selected,
      RouteOption[] items) {
    this.manager = manager;
    this.selected = selected;
    this.items = items;
  }

  @Override
  public void onClick(DialogInterface dialog, int which, boolean isChecked) {
    // which is the list row and selected maps it to an array index. Example: with selected [0, 2],
    // ticking row 1 sets items[2] to a new option of the same type with value 1.
    int pos = (Integer) selected.get(which);
    items[pos] = new RouteOption(items[pos].getType(), isChecked ? 1 : 0);
  }
}

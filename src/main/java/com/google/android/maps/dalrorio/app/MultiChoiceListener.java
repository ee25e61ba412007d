package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

import route.RouteAlert;

import java.util.ArrayList;

class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

  final DialogManager manager;
  final ArrayList selected;
  final RouteAlert[] items;

  MultiChoiceListener(DialogManager manager, ArrayList selected,
      RouteAlert[] items) {
    this.manager = manager;
    this.selected = selected;
    this.items = items;
  }

  @Override
  public void onClick(DialogInterface dialog, int which, boolean isChecked) {
    // which is the list row, and selected maps it to the index in items. The new state, 1 or 0, is
    // written into the array the confirm listener passes on.
    int pos = (Integer) selected.get(which);
    items[pos] = items[pos].withState(isChecked ? 1 : 0);
  }
}

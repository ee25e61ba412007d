/*
 * On OK, closes the option list and passes the array to the callback; it is the same copy
 * MultiChoiceListener edits, so it carries the user's ticks. A null callback only closes the list.
 */
package com.google.android.maps.dalrorio.app;

import android.content.DialogInterface;

import directions2.RouteOption;

class MultiChoiceConfirmListener implements DialogInterface.OnClickListener {
  final DialogManager manager;
  final StepsListener callback;
  final RouteOption[] items;

  MultiChoiceConfirmListener(DialogManager manager, StepsListener callback,
      RouteOption[] items) {
    this.manager = manager;
    this.callback = callback;
    this.items = items;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    manager.dismissMultiChoice();
    if (callback != null) {
      callback.onSteps(items);
    }
  }
}

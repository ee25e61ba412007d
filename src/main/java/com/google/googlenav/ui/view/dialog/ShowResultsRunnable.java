/*
 * UI-thread step that attaches the adapter built by LoadResultsTask to the results list, lets rows
 * take focus and makes the list visible.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;

class ShowResultsRunnable implements Runnable {
  final LoadResultsTask task;

  ShowResultsRunnable(LoadResultsTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.owner.listView.setAdapter(task.owner.adapter);
    task.owner.listView.setItemsCanFocus(true);
    task.owner.listView.setVisibility(View.VISIBLE);
  }
}

package com.google.googlenav.ui.view.dialog;

import android.view.View;

class SetAdapterRunnable implements Runnable {
  final LoadRecentSearchesTask task;
  SetAdapterRunnable(LoadRecentSearchesTask task) {
    this.task = task;
  }
  @Override
  public void run() {
    // The click listener is set together with the adapter, so clicks are handled only once items
    // exist.
    task.listView.setAdapter(task.dialog.adapter);
    // Set a listener on the list view to detect when the user selects a place.
    task.listView.setOnItemClickListener(new RecentSearchItemClickListener(task.dialog));

    task.listView.setFocusable(true);
    task.listView.setVisibility(View.VISIBLE);
  }
}

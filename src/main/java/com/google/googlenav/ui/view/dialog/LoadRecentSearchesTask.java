package com.google.googlenav.ui.view.dialog;

import android.widget.ListView;

import task.RequestCallback;
import task.TaskRunner;

class LoadRecentSearchesTask extends TaskRunner {
  final RecentSearchesDialog dialog;
  final ListView listView;

  LoadRecentSearchesTask(
      RecentSearchesDialog dialog,
      RequestCallback requestCallback,
      ListView listView) {
    super(requestCallback);
    this.dialog = dialog;
    this.listView = listView;
  }
  @Override
  public void execute() {
    // Load the adapter with initial data.
    dialog.adapter = dialog.createRecentAdapter();
    // Update the UI to display the adapter data.
    RecentSearchesDialog.mapsActivity.getUiThreadHandler().postRunnable(new SetAdapterRunnable(this), false);
  }
}

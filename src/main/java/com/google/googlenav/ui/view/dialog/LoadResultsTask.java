/*
 * Background task that builds the results view's adapter off the UI thread with argument 1, then
 * posts a ShowResultsRunnable to the UI thread handler to attach it to the list.
 */
package com.google.googlenav.ui.view.dialog;

import task.RequestCallback;
import task.TaskRunner;

class LoadResultsTask extends TaskRunner {
  final SearchResultsView owner;

  LoadResultsTask(SearchResultsView owner, RequestCallback callback) {
    super(callback);
    this.owner = owner;
  }

  @Override
  public void execute() {
    owner.createAdapter(owner.getContext(), 1);
    SearchResultsView.mapsActivity.getUiThreadHandler().postRunnable(new ShowResultsRunnable(this), false);
  }
}

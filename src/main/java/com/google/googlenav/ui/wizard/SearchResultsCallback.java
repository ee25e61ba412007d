package com.google.googlenav.ui.wizard;

import requests.CancelHandler;

class SearchResultsCallback extends CancelHandler {
  final SearchResultsWizard wizard;

  SearchResultsCallback(SearchResultsWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onCancel() {
    // fetchResults registers this handler with the progress dialog; this ends the search by closing
    // the wizard.
    wizard.closeWizard();
  }
}

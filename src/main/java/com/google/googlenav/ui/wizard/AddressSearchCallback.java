package com.google.googlenav.ui.wizard;

import search.SearchCallback;

import java.util.List;

/**
 * Callback for address searches.
 */
class AddressSearchCallback implements SearchCallback {

  /**
   * Wizard reference.
   */
  final AddressWizard wizard;

  /**
   * Creates a new callback for the given wizard.
   */
  AddressSearchCallback(AddressWizard wizard) {
    this.wizard = wizard;
  }

  @Override
  public void onResults(List currentAddresses) {
    // Success.  Show the results on the UI thread.
    wizard.host.getUiHandler().postRunnable(new SearchResultsRunnable(this, currentAddresses),
        true);
  }

  @Override
  public void onError() {
    // On error the host is refreshed at once. On success, SearchResultsRunnable does this from the
    // UI thread.
    wizard.host.refreshIfVisible();
    wizard.host.getUiHandler().postRunnable(new SearchErrorRunnable(this), false);
  }

}

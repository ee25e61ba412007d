package com.google.googlenav.ui.wizard;

import com.google.googlenav.StringResources;

import java.util.List;

/**
 * Executed when search results are received.
 */
class SearchResultsRunnable implements Runnable {

  /**
   * Associated callback.
   */
  final AddressSearchCallback callback;

  /**
   * Search results.
   */
  final List results;

  /**
   * Creates a runnable for the given callback.
   */
  SearchResultsRunnable(AddressSearchCallback callback, List results) {
    this.callback = callback;
    this.results = results;
  }

  @Override
  public void run() {
    callback.wizard.host.refreshIfVisible();

    // Empty results show a message and keep the text dialog open. Otherwise all results are passed
    // on and filtered in showAddressChoices.
    if (results.isEmpty()) {
      // Show an error since nothing was found.
      callback.wizard.host.getMapController().showMessage(StringResources
          .getString(140));
    } else {
      // Display results.
      callback.wizard.showAddressChoices(results);
    }

  }

}

package com.google.googlenav.ui.wizard;

import com.google.googlenav.StringResources;

/**
 * Executed when search has an error.
 */
class SearchErrorRunnable implements Runnable {

  /**
   * Associated callback.
   */
  final AddressSearchCallback callback;

  /**
   * Creates a new runnable for the given callback.
   */
  SearchErrorRunnable(AddressSearchCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    // Only a message is shown and the wizard stays open, unlike a failed save, which closes it.
    callback.wizard.host
        .getMapController()
        .showMessage(
            StringResources
                .getString(1320));
  }
}

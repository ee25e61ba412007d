package com.google.googlenav.offers;

import app.layer.DetailsLayer;

import com.google.googlenav.RequestCallback;
import com.google.googlenav.SearchResult;
import com.google.googlenav.StringResources;

/**
 * Listener on the map server request.
 * Shows the answered offers, or an error message when the request fails.
 */
class OfferListener implements RequestCallback {
  final OfferManager owner;

  OfferListener(OfferManager owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(SearchResult response, boolean start) {
    // The answered offers become the held offer, which the offers layer shows on the UI thread.
    owner.setOffer(response);
    owner.wizardHost.getUiHandler().postRunnable(new ShowOfferTask(owner), true);
  }

  @Override
  public void onStart(SearchResult response) {
    // Only failures are handled; the message goes to the status panel when it is visible,
    // otherwise it becomes the active layer's message.
    if (response.hasErrorMessage()
        || response.isErrorResult()) {
      if (owner.wizardHost.getPanels().hasErrorPanelOpen()) {
        owner.wizardHost.getPanels().getErrorPanel().showMessage(
            StringResources.getString(817));
      } else {
        owner.wizardHost.setActiveLayer((DetailsLayer) null,
            StringResources.getString(817));
      }
      // Then the navigation panel is finished if the search panel has no state, and the view is
      // refreshed.
      owner.resetIfNoOffer();
      owner.wizardHost.refreshIfVisible();
    }
  }

  @Override
  public void onError(SearchResult response) {
    // Replace the status panel.
    if (owner.wizardHost.getPanels().hasErrorPanelOpen()) {
      owner.wizardHost.getPanels().getErrorPanel().clear();
      owner.wizardHost.refreshIfVisible();
    }
  }
}

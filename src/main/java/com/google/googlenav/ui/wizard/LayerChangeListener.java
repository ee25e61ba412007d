package com.google.googlenav.ui.wizard;

import com.google.googlenav.RequestCallback;
import com.google.googlenav.SearchResult;

/**
 * Closes the wizard page or pops the current view state on search result
 * events.
 */
class LayerChangeListener implements RequestCallback {
  final LocationWizardPage owner;

  LayerChangeListener(LocationWizardPage owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(SearchResult result, boolean incremental) {

  }

  @Override
  public void onStart(SearchResult result) {
    // Closes the wizard only when the loaded result has sub-results.
    if (result.hasSubResults()) {
      owner.closeWizard();
    }
  }

  @Override
  public void onError(SearchResult result) {
    // Pops only when the top view has id 16, so other views stay on the stack.
    if (owner.host.getState().peek().getState() == 16) {
      owner.host.getState().pop();
    }
  }
}

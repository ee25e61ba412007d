/*
 * Completion listener that PlaceActionsDialog hands to its message sender for dispatched actions;
 * on completion it shows a fixed string through the owner's navigation host.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.CompletionListener;
import com.google.googlenav.StringResources;

/**
 * Completion listener that shows a status message.
 *
 */

 class CancelActionListener implements CompletionListener {
  final PlaceActionsDialog owner;

  CancelActionListener(PlaceActionsDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onComplete() {
    owner.navigationHost.showMessage(
        StringResources.getString(1024));
  }
}

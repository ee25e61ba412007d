package com.google.googlenav.ui.wizard;

import com.google.googlenav.ResponseListener;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import requests.RequestState;

/**
 * Passes a server response on to its owning wizard.
 */
class WizardResponseListener implements ResponseListener {

  /** The owning search results wizard. */
  final SearchResultsWizard owner;

  /** The associated requests state. */
  final RequestState state;

  /**
   * Keeps the wizard and the request state, so a response can be checked against cancellation
   * before it is applied.
   */
  WizardResponseListener(SearchResultsWizard owner, RequestState state) {
    this.owner = owner;
    this.state = state;
  }

  @Override
  public void onResponse(String sessionId, ProtoBuf response) {
    // Responses that arrive after the request was canceled are dropped without refreshing the
    // host.
    if (!state.isCanceled()) {
      owner.host.refreshIfVisible();
      owner.handleResponse(response);
    }
  }
}

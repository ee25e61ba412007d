/*
 * Handles retry on the circle-loading progress step by stepping the wizard back to WELCOME.
 */
package app.circles.setup;

import request.Callback;

class FetchCirclesListener implements Callback {
  final FetchCirclesState state;

  FetchCirclesListener(FetchCirclesState state) {
    this.state = state;
  }

  @Override
  public void onRetry() {
    state.wizard.previous();
  }
}

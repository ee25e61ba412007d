package app.circles.setup;

import app.requests.ServerCallback;

class FetchCirclesListener implements ServerCallback {
  final FetchCirclesState state;

  FetchCirclesListener(FetchCirclesState state) {
    this.state = state;
  }

  /**
   * Completing the progress dialog goes back to the welcome step.
   */
  @Override
  public void onComplete() {
    state.wizard.previous();
  }
}

package app.circles.setup;

import app.requests.ServerCallback;

class WaitingStateListener implements ServerCallback {
  final WaitingState state;

  WaitingStateListener(WaitingState state) {
    this.state = state;
  }

  /**
   * Goes back, and from the waiting step that finishes and closes the wizard.
   */
  @Override
  public void onComplete() {
    state.wizard.previous();
  }
}

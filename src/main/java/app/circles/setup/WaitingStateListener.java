/*
 * Handles retry on the waiting step by going back, which from WAITING reaches NONE and ends the
 * wizard.
 */
package app.circles.setup;

import request.Callback;

class WaitingStateListener implements Callback {
  final WaitingState state;

  WaitingStateListener(WaitingState state) {
    this.state = state;
  }

  @Override
  public void onRetry() {
    state.wizard.previous();
  }
}

package app.wizard.stage;

import request.Callback;

class FetchCancelListener implements Callback {
  final FetchCirclesStage stage;

  FetchCancelListener(FetchCirclesStage stage) {
    this.stage = stage;
  }

  /** {@inheritDoc} */
  @Override
  public void onRetry() {
    // Cancelling the loading message goes back to START; the load's answer is then left alone.
    stage.pending = null;
    stage.navigator.regress();
  }
}

package app.wizard.stage;

import dispatch.CancelListener;

class FetchCancelListener implements CancelListener {
  final FetchCirclesStage stage;

  FetchCancelListener(FetchCirclesStage stage) {
    this.stage = stage;
  }

  /** {@inheritDoc} */
  @Override
  public void onCancel() {
    // Cancelling the loading message goes back to START.
    stage.navigator.regress();
  }
}

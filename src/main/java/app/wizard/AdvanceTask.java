package app.wizard;

/**
 * Moves the wizard on to the next stage.
 */
class AdvanceTask implements Runnable {
  final StageWizard wizard;

  AdvanceTask(StageWizard wizard) {
    this.wizard = wizard;
  }

  /** {@inheritDoc} */
  @Override
  public void run() {
    // Runs from the Handler queue, after handleResult has returned.
    wizard.advance();
  }
}

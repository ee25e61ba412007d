package app.wizard;

/**
 * Moves the wizard back to the previous stage.
 */
class RegressTask implements Runnable {
  final StageWizard wizard;

  RegressTask(StageWizard wizard) {
    this.wizard = wizard;
  }

  /** {@inheritDoc} */
  @Override
  public void run() {
    // Runs from the Handler queue, after handleResult has returned.
    wizard.regress();
  }
}

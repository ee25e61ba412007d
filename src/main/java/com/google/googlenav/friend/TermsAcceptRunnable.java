package com.google.googlenav.friend;

/**
 * Closes the open wizards and starts the terms page.
 */
class TermsAcceptRunnable implements Runnable {
  final TermsAcceptanceManager manager;

  TermsAcceptRunnable(TermsAcceptanceManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    // An open wait step is closed first, as the steps that clearAllSteps drops stay on screen.
    manager.errorHandler.refreshIfVisible();
    manager.errorHandler.clearAllSteps();
    manager.createTask(manager.errorHandler,
        manager.uiThread, manager).perform();
  }
}

package com.google.googlenav.ui.wizard;

class ResultsRunnable implements Runnable {
  final LocationWizardPage owner;

  ResultsRunnable(LocationWizardPage owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Posted by the answers of the places requests, which arrive on the dispatcher's thread.
    owner.showResults();
  }
}

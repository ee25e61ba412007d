/*
 * Runnable that calls updateContent(false) on the held StepDescriptionView when it runs.
 */
package com.google.android.maps.dalrorio.app;

class DescriptionDismissTask implements Runnable {

  final StepDescriptionView view;

  DescriptionDismissTask(StepDescriptionView view) {
    this.view = view;
  }

  @Override
  public void run() {
    this.view.updateContent(false);
  }

}

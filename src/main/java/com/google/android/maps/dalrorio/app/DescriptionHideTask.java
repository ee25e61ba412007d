/*
 * Runnable whose run calls updateContent(false) on the StepDescriptionView it was given.
 */
package com.google.android.maps.dalrorio.app;

class DescriptionHideTask implements Runnable {

  final StepDescriptionView view;

  DescriptionHideTask(StepDescriptionView view) {
    this.view = view;
  }

  @Override
  public void run() {
    this.view.updateContent(false);
  }

}

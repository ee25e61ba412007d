/*
 * Hides the view's spinner; it is posted to the view so it runs on the UI thread.
 */
package com.google.googlenav.suggest.android;

class HideSpinnerRunnable implements Runnable {
  final BaseSuggestView view;
  HideSpinnerRunnable(BaseSuggestView baseSuggestView) {
    this.view = baseSuggestView;
  }
  @Override
  public void run() {
    view.setSpinnerVisible(false);
  }
}

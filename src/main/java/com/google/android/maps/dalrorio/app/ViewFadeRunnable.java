package com.google.android.maps.dalrorio.app;

/**
 * Hides the view once the fade timeout has expired.
 */
class ViewFadeRunnable implements Runnable {

  final ViewFader fader;
  
  ViewFadeRunnable(ViewFader fader) {
    this.fader = fader;
  }
  
  @Override
  public void run() {
    // A timed hide always animates.
    fader.finishHide(false);  
  }
}

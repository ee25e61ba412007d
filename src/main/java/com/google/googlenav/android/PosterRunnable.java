/*
 * Shows the ParameterManager error dialog through the AndroidState reached by way of the posting
 * HandlerPoster.
 */
package com.google.googlenav.android;

class PosterRunnable implements Runnable {
  final HandlerPoster poster;

  PosterRunnable(HandlerPoster poster) {
    this.poster = poster;
  }

  @Override
  public void run() {
    poster.outer.showErrorDialog("ParameterManager");
  }
}

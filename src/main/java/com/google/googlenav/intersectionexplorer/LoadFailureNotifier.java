/*
 * Speaks a fixed load-failure message when run; the explorer posts it to the UI thread.
 */
package com.google.googlenav.intersectionexplorer;

class LoadFailureNotifier implements Runnable {
  final IntersectionExplorer explorer;
  LoadFailureNotifier(IntersectionExplorer ie) {
    explorer = ie;
  }
  @Override
  public void run() {
    explorer.speak("Loading failed");
  }
}

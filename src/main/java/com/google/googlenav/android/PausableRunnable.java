/*
 * Runs the wrapped runnable unless the handler is paused and it is pausable; checked at run time,
 * a skipped runnable is dropped.
 */
package com.google.googlenav.android;

class PausableRunnable implements Runnable {
  
  final UiThreadHandler handler;
  
  private Runnable runnable;
  private boolean pausable;

  public PausableRunnable(UiThreadHandler handler, Runnable runnable, boolean pausable) {
    this.handler = handler;
    this.runnable = runnable;
    this.pausable = pausable;
  }

  @Override
  public void run() {
    if (!handler.paused || !pausable) {
      runnable.run();
    }
  }
}

package com.google.googlenav.ui.wizard;

import android.os.Handler;

/**
 * Thread that sleeps for five seconds then posts a DelayedCallbackRunnable
 * to the handler.
 * Note: All state used from this class should be set in the constructor.
 */
class DelayedPostRunnable implements Runnable {

  /**
   * The handler and wizard are fixed at construction, because run() executes later, off the
   * caller's thread.
   */
  final Handler mHandler;
  final LocationWizard mWizard;
  DelayedPostRunnable(LocationWizard wizard, Handler handler) {
    mWizard = wizard;
    mHandler = handler;
  }

  @Override
  public void run() {
    try {
      // Blocks the running thread for 5000 ms. An interrupt ends the wait early but still posts.
      Thread.sleep(5000);
    } catch (InterruptedException e) {
      // Ignore and post anyway.
    }
    // Posting makes the callback run on the handler's thread, not on the sleeping one.
    mHandler.post(new DelayedCallbackRunnable(this));
  }
}

package com.google.googlenav.ui.wizard;

/**
 * Runnable that calls "onSourceEvent" of the listener in LocationWizard.
 */
class DelayedCallbackRunnable implements Runnable {

  final DelayedPostRunnable mPostRunnable;
  DelayedCallbackRunnable(DelayedPostRunnable postRunnable) {
    mPostRunnable = postRunnable;
  }

  @Override
  public void run() {
    // The listener is read when the callback runs, not when the delay began, so a listener cleared
    // during the wait gets no event.
    if (mPostRunnable.mWizard.listener != null) {
      mPostRunnable.mWizard.listener.onSourceEvent(1, null);
    }
  }
}

package com.google.googlenav.android;

class NotifyRunnable implements Runnable {
  
  @Override
  public void run() {
    // Closes the wait step that handleKmlUri opened with sendRequest for the fetch.
    handler.uiHost.getWizardManager().refreshIfVisible();
    // Notifies only after that returns, so a waiting thread wakes once the work is done.
    synchronized (lock) {
      lock.notify();
    }
  }
  
  final MapsIntentHandler handler;
  final Object lock;
  
  NotifyRunnable(MapsIntentHandler handler, Object lock) {
    this.handler = handler;
    this.lock = lock;
  }
}

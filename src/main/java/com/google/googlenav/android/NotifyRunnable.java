package com.google.googlenav.android;

class NotifyRunnable implements Runnable {
  
  @Override
  public void run() {
    handler.task.run();
    // Notifies only after the task returns, so a waiting thread wakes once the work is done.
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

/*
 * Runs an Android message loop on a new named thread. The constructor blocks until that thread has
 * created its Handler, so getHandler returns a usable handler once construction finishes.
 */
package com.google.googlenav.intersectionexplorer;

import android.os.Handler;
import android.os.Looper;

class LooperThread implements Runnable {
  Handler handler;
  final Object lock = new Object();
  
  LooperThread(String name) {
    Thread thread = new Thread(this, name);
    thread.start();
    synchronized (lock) {
      // The loop re-checks the handler after each wakeup. It also exits at once if the new thread
      // already set the handler and notified before the constructor reached this point.
      while (handler == null)
        try {
          lock.wait();
        } catch (InterruptedException e) {}
    }
  }
  
  @Override
  public void run() {
    synchronized (lock) {
      // prepare must come before the Handler is created, because the Handler binds to the calling
      // thread's Looper.
      Looper.prepare();
      handler = new Handler();
      lock.notify();
    }
    Looper.loop();
  }

  Handler getHandler() {
    return handler;
  }
  
}

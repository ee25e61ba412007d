/*
 * Coordinates snapshot builds so that at most one StarsCacheUpdateThread runs at a time.
 * requestUpdate raises the version for a new request and starts a thread if none is running.
 * publish stores the result, records the highest finished version and starts another build if a
 * request arrived meanwhile. awaitVersion lets callers wait for a version.
 */
package com.google.googlenav;

import app.places.ItemStore;

class StarsCacheUpdater {

  StarsCacheSnapshot snapshot;

  final ItemStore store;

  private boolean scheduled;

  private Thread thread;

  private int version;

  private int maxVersion;

  StarsCacheUpdater(ItemStore store) {
    this.store = store;
    this.scheduled = false;
    this.thread = null;
    this.version = 0;
    this.maxVersion = 0;
    this.snapshot = new StarsCacheSnapshot();
  }

  final synchronized StarsCacheSnapshot getSnapshot() {
    return snapshot;
  }

  final synchronized int requestUpdate() {
    // Requests made while a build is running share one version: the first call returns 1 and
    // starts a build, and the next two calls both return 2.
    if (!scheduled) {
      scheduled = true;
      version += 1;
    }
    if (thread == null) {
      startThread();
    }
    return version;
  }

  final synchronized void publish(int version, StarsCacheSnapshot snapshot) {
    this.snapshot = snapshot;
    thread = null;
    maxVersion = Math.max(version, maxVersion);
    if (scheduled) {
      startThread();
    }
  }

  private synchronized void startThread() {
    scheduled = false;
    int version = this.version;
    thread = new StarsCacheUpdateThread(this, version);
    thread.start();
  }

  final void awaitVersion(int version) {
    try {
      while (true) {
        Thread t;
        synchronized (this) {
          if (maxVersion >= version) {
            return;
          }
          t = thread;
        }
        // With no running thread, nothing more will publish, so waiting stops even if the version
        // was not reached.
        if (t == null) {
          return;
        }
        t.join();
      }
    } catch (InterruptedException e) {
    }
  }
}

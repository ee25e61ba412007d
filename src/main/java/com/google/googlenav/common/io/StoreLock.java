package com.google.googlenav.common.io;

import java.util.concurrent.locks.Lock;

/**
 * A held lock on part of a store, given by LockableStore.getLock; release gives it up.
 */
public class StoreLock {

  private final Lock lock;

  StoreLock(Lock lock) {
    this.lock = lock;
  }

  public void release() {
    lock.unlock();
  }
}

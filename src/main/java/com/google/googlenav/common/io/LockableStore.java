package com.google.googlenav.common.io;

/**
 * A store whose entries can be locked by name, so that a read and the write that follows it are
 * not interleaved with another writer of the same entry.
 */
public interface LockableStore {

  /** Waits for the lock of the name and returns it held. */
  StoreLock getLock(String name);
}

package com.google.googlenav.common.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Contains an iterator to run over the keys of an intMap. Note, there is no
 * guarantee on the order of the keys over which the iteration is being done.
 * 
 */
public class IntMapIterator {

  /**
   * The backing map that is to be iterated on
   */
  final IntMap map;

  /**
   * Current index into denseArray
   */
  private int nextDenseIndex;

  /**
   * Current key waiting to be dispensed from the iterator via next();
   */
  private int pendingKey;

  /**
   * Iterates over elements in overflow
   */
  private Enumeration overflowKeys;

  public IntMapIterator(IntMap backer) {
    this.map = backer;
    this.nextDenseIndex = 0;
    // Integer.MIN_VALUE means no key is waiting to be returned.
    this.pendingKey = Integer.MIN_VALUE;
    this.overflowKeys = null;
  }

  /**
   * Returns true if the iteration has more elements.
   * 
   * This advances the iterator to the next key and holds that key until next()
   * dispenses it.
   * 
   * @return true if there are more elements in the iterator.
   */
  public boolean hasNext() {
    // Keys of the dense array are dispensed first, then the keys of the
    // overflow table.
    boolean result;
    if (this.pendingKey != Integer.MIN_VALUE) {
      return true; // has a key waiting to be dispensed
    } else {
      // Dense slots are scanned only up to denseMaxKey. Overflow keys follow, with their
      // enumeration created lazily once.
      if (this.nextDenseIndex > this.map.denseMaxKey) {
        if (this.map.overflow == null) {
          result = false;
        } else {
          // Iterate over remaining keys in overflow
          if (this.overflowKeys == null) {
            this.overflowKeys = this.map.overflow.keys();
          }
          if (overflowKeys.hasMoreElements()) {
            this.pendingKey = ((Integer) this.overflowKeys.nextElement()).intValue();
            return true;
          } else {
            result = false;           // There are no more keys
          }
        }
      } else {
        // scan the dense array for a key that is not null

        while (this.nextDenseIndex <= this.map.denseMaxKey) {
          if (this.map.dense[this.nextDenseIndex] != null) {
            // Post-increment, so the next scan starts after the key just found.
            this.pendingKey = this.nextDenseIndex++;
            return true;
          }
          this.nextDenseIndex++;
        }
        // no more elements in dense array, simply check the overflow then
        return this.hasNext();
      }
    }
    return result;
  }

  /**
   * Gets the next element in the Iterator
   * 
   */
  public int next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // Clearing the pending key makes the next hasNext advance.
    int result = pendingKey;
    pendingKey = Integer.MIN_VALUE;
    return result;
  }

}

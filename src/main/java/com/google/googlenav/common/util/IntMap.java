package com.google.googlenav.common.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * An efficient class that maps ints to references. This class is more efficient
 * than a Hashtable when the keys are small positive numbers. IntMap can be used
 * as a sparse array.
 * 
 * Very large (> 128) or negative keys will still work, but performance will
 * degrade to that of a Hashtable.
 * 
 * This class is not thread-safe. If multiple threads access a map concurrently,
 * the user must provide external synchronization. In general, IntMap instances
 * are best considered single threaded.
 */
public class IntMap {
  // For speed, this class is optimized for the case when the keys are small
  // (0-128) and densely packed.

  /**
   * Expand the dense array to the next power of two only up to this length. If
   * a key lower than MAX_DENSE_KEY_LIMIT shows up, the array will be expanded
   * to fill the key into an array.
   */
  private final static int MAX_DENSE_KEY_LIMIT = 128;

  /**
   * The dense array provides fast access for values with keys in the range
   * {0..MAX_DENSE_KEY_LIMIT-1} (inclusive). For keys that are negative or out
   * of this range, the overflow Hashtable is used. The dense array will be
   * resized, up to MAX_DENSE_KEY_LIMIT, to handle keys that are greater than
   * the length of the array. The rule is to always resize up in powers of two
   * (if allowed).
   */
  Object[] dense;

  /**
   * An optional table for values whose keys are negative or >127.
   */
  Hashtable overflow;

  /**
   * The number of non-null entries in lower. Note that overflow.size() is still
   * needed to get the definitive count.
   */
  private int count;

  /**
   * Largest key yet inserted.
   */
  private int maxKey;

  /**
   * Largest defined value key in lower.
   */
  int denseMaxKey;

  public IntMap() {
    this(16);
  }

  IntMap(int initialCapacity) {
    // Capacity is capped at 128. Zero or negative values fall back to 16.
    this.dense =
        new Object[initialCapacity > 0 ? Math
            .min(initialCapacity, MAX_DENSE_KEY_LIMIT) : 16];
    this.count = 0;
    this.maxKey = Integer.MIN_VALUE;
    this.denseMaxKey = Integer.MIN_VALUE;
  }

  /**
   * Constructs and returns an empty IntMap whose dense array is sized for the
   * largest dense key of this map.
   */
  public IntMap emptyCopy() {
    // Passes the largest dense key as the capacity. For an empty map that is Integer.MIN_VALUE,
    // which gives the default of 16.
    return new IntMap(denseMaxKey);
  }

  /**
   * Constructs and returns an iterator over this map.
   * 
   * To use the iterator, see IntMapIterator
   */
  public IntMapIterator iterator() {
    return new IntMapIterator(this);
  }

  /**
   * Returns the maximum key inserted so far, which may not always be the key
   * with the maximum value.
   */
  public int getMaxKey() {
    return maxKey;
  }

  /**
   * The size of the intmap
   * 
   */
  public int size() {
    // count covers the dense array only. Overflow entries are counted by the table itself.
    return (overflow == null) ? count : count + overflow.size();
  }

  /**
   * Is the intmap empty?
   */
  public boolean isEmpty() {
    return size() == 0;
  }

  /**
   * Clears the entry table
   */
  public void clear() {
    for (int i = 0; i < this.dense.length; i++) {
      this.dense[i] = null;
    }
    if (this.overflow != null) {
      this.overflow.clear();
    }
    this.maxKey = Integer.MIN_VALUE;
    this.denseMaxKey = Integer.MIN_VALUE;
    this.count = 0;
  }

  /**
   * Gets the value associated with the specified key
   */
  public Object get(int key) {
    Object result = null;
    // denseMaxKey is always below dense.length, so this index stays in bounds. Slots above it have
    // not been set since the last clear.
    if (key <= this.denseMaxKey && key >= 0) {
      result = this.dense[key];
    } else if (key <= this.maxKey && this.overflow != null) {
      result = this.overflow.get(Boxes.boxInt(key));
    }
    return result;
  }

  /**
   * Sets a key-value pair.
   */
  public void put(int key, Object value) {
    // Storing null is the same as removing the key.
    if (value == null) {
      this.remove(key);
    } else {
      if (key > this.maxKey) {
        this.maxKey = key;
      }
      // Negative keys, and keys the dense array cannot grow to hold (128 and above), go to
      // overflow.
      if (key < 0 || key >= this.dense.length) {
        if (!this.grow(key)) {
          if (this.overflow == null) {
            this.overflow = new Hashtable();
          }
          this.overflow.put(Boxes.boxInt(key), value);
          return;
        }
      }
      // A key above denseMaxKey has not been stored since the last clear, so its slot is empty and
      // the count grows.
      if (key > this.denseMaxKey) {
        this.denseMaxKey = key;
        this.count++;
      } else if (this.dense[key] == null) {
        this.count++;
      }
      this.dense[key] = value;
    }
  }

  /**
   * Remove a particular key, and return the key's prior contents, or null if it
   * was not in the intMap.
   */
  public Object remove(int key) {
    // maxKey and denseMaxKey are not lowered here. Later gets and iterations still scan up to the
    // old maxima.
    Object result;
    if (key < 0 || key >= this.dense.length) {
      if (this.overflow != null) {
        result = this.overflow.remove(Boxes.boxInt(key));
      } else {
        result = null;
      }
    } else {
      result = this.dense[key];
      if (result != null) {
        this.count--;
      }
      this.dense[key] = null;
    }
    return result;
  }

  /**
   * The hash code combines the hash codes and keys of the values in the dense
   * array, plus the size of the overflow table
   */
  public int hashCode() {
    // Null slots add nothing, so maps whose dense arrays differ only in length hash alike. The
    // overflow table contributes only its size.
    int hash = 1;
    for (int key = 0; key < this.dense.length; key++) {
      Object value = this.dense[key];
      if (value != null) {
        hash = hash * 31 + value.hashCode() + key;
      }
    }
    if (this.overflow != null) {
      hash += this.overflow.size();
    }
    return hash;
  }

  /**
   * Two intMaps are equal iff they have the same size, and all values in
   * both for the same key are equal or both null
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || !(o instanceof IntMap)) {
      return false;
    }
    IntMap other = (IntMap) o;

    // Sizes are compared first. arraysEqual then treats slots beyond the shorter array as null.
    if (this.size() != other.size()) {
      return false;
    }

    return arraysEqual(this.dense, other.dense)
        && hashtablesEqual(this.overflow, other.overflow);
  }

  /**
   * Tests equality for array a[] and array b[]. The array sizes may not be the
   * same!
   */
  private boolean arraysEqual(final Object[] a, final Object[] b) {
    int len;
    if (a.length < b.length) {
      len = a.length;
    } else {
      len = b.length;
    }
    for (int i = 0; i < len; i++) {
      if ((a[i] == null && b[i] != null) || (a[i] != null && !a[i].equals(b[i]))) {
        return false;
      }
    }
    if (a.length > b.length) {
      for (int i = len; i < a.length; i++) {
        if (a[i] != null) {
          return false;
        }
      }
    } else if (a.length < b.length) {
      for (int i = len; i < b.length; i++) {
        if (b[i] != null) {
          return false;
        }
      }
    }

    return true;
  }

  private static boolean hashtablesEqual(final Hashtable a, final Hashtable b) {
    if (a == b) {
      return true;
    }
    if (a == null || b == null) {
      return (a == null || a.isEmpty()) && (b == null || b.isEmpty());
    }

    if (a.size() != b.size()) {
      return false;
    }
    Enumeration keys = a.keys();
    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      // Overflow values are never null, because put with null removes the key.
      if (!a.get(key).equals(b.get(key))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Increase the size of the resizable storage, if possible.
   * 
   * @return true if able to expand.
   */
  private boolean grow(int key) {

    // Keys of 0 never reach this point, since index 0 is always inside the array.
    if (key >= MAX_DENSE_KEY_LIMIT || key < this.dense.length || key <= 0) {
      // 1.the key to be inserted is too big, relative to the storing capacity.
      // 2.the key to be inserted lies within the existing capacity.
      // 3.the key to be inserted is strange (negative, 0).
      return false;
    }
    // the key to be inserted is out of the current capacity, but still
    // within acceptable value (between 1 and MAX_DENSE_KEY_LIMIT, exclusively)
    int newLength = this.dense.length;
    do {
      // Doubles until the key fits. From length 16, key 40 gives 32, then 64.
      newLength = newLength << 1; // multiply by 2
    } while (newLength <= key);

    // Needed when the length is not a power of two: from 5, key 100 doubles to 160, which is cut
    // to 128.
    newLength = Math.min(newLength, MAX_DENSE_KEY_LIMIT);

    Object[] tmp = new Object[newLength];
    System.arraycopy(this.dense, 0, tmp, 0, this.dense.length);
    this.dense = tmp;
    return true;
  }

  // Debugging aides:

  /**
   * toString writes out all non-null values in the array. These are suitable
   * for debugging purposes.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder("IntMap{lower:");
    for (int key = 0; key < this.dense.length; key++) {
      if (this.dense[key] != null) {
        sb.append(key).append("=>").append(this.dense[key]).append(", ");
      }
    }

    sb.append(", " + "higher:" + this.overflow + "}");
    return sb.toString();
  }

  /**
   * @return A guess of the size of this structure in bytes. Useful for
   *         performance tracking
   */
  public int estimateBytes() {
    int keys = 0;
    // Example: a dense length of 16 with 3 overflow entries gives 64 + 12 + 16 = 92.
    int vals = this.dense.length * 4; // 4 is sizeof(int, Object, pointer)
    int overflowKeys = 0;
    if (this.overflow != null) {
      keys = this.overflow.size() * 4;
      overflowKeys = this.overflow.size() * 4 * 4 / 3;
    }
    return keys + vals + overflowKeys;
  }
}

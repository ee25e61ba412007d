package com.google.googlenav.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A growable list of longs, without boxing.
 */
public class LongList {

  private long[] values;
  private int size;

  public LongList() {
    this(10);
  }

  public LongList(int capacity) {
    values = new long[Math.max(capacity, 1)];
  }

  public int size() {
    return size;
  }

  public boolean isEmpty() {
    return size == 0;
  }

  public long get(int index) {
    if (index >= size) {
      throw new IndexOutOfBoundsException(index + " >= " + size);
    }
    return values[index];
  }

  public void add(long value) {
    if (size == values.length) {
      long[] grown = new long[size * 2];
      System.arraycopy(values, 0, grown, 0, size);
      values = grown;
    }
    values[size++] = value;
  }

  /**
   * Sets the value at index, which must be below size.
   */
  public void set(long value, int index) {
    if (index >= size) {
      throw new IndexOutOfBoundsException(index + " >= " + size);
    }
    values[index] = value;
  }

  /** The index of the first occurrence of value, or -1. */
  public int indexOf(long value) {
    for (int i = 0; i < size; i++) {
      if (values[i] == value) {
        return i;
      }
    }
    return -1;
  }

  public boolean contains(long value) {
    return indexOf(value) != -1;
  }

  /** Removes the first occurrence of value; false when there is none. */
  public boolean remove(long value) {
    int index = indexOf(value);
    if (index == -1) {
      return false;
    }
    System.arraycopy(values, index + 1, values, index, size - index - 1);
    size--;
    return true;
  }

  /** The count, then each value. */
  public byte[] toBytes() throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream(4 + size * 8);
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeInt(size);
    for (int i = 0; i < size; i++) {
      out.writeLong(values[i]);
    }
    return bytes.toByteArray();
  }

  /** Reads what toBytes wrote. */
  public static LongList fromBytes(byte[] data) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
    int count = in.readInt();
    LongList list = new LongList(count);
    for (int i = 0; i < count; i++) {
      list.add(in.readLong());
    }
    return list;
  }
}

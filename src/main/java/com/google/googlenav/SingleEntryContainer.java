package com.google.googlenav;

/**
 * A container that holds a single entry.
 */
public class SingleEntryContainer implements Container {
  private byte middleValue = 2;
  private Place entry;

  public SingleEntryContainer(Place mapLocation) {
    super();
    entry = mapLocation;
  }

  @Override
  public void checkIndex(int index) {
    // Both 0 and -1 pass; any other index throws IllegalArgumentException.
    if (index != 0 && index != -1) {
      throw new IllegalArgumentException();
    }
  }

  @Override
  public int getStart() {
    return 0;
  }

  @Override
  public byte getByteValue() {
    return middleValue;
  }

  @Override
  public void setByteValue(byte newByte) {
    this.middleValue = newByte;
  }

  @Override
  public Feature getEntry(int index) {
    // Only index 0 returns the entry. -1 passes checkIndex but yields null here.
    if (index == 0) {
      return entry;
    }
    return null;
  }

  @Override
  public int getEntryCount(int driveStatus) {
    return 0;
  }

  @Override
  public Feature getFirstEntry() {
    return entry;
  }

  @Override
  public int size() {
    return 1;
  }
}

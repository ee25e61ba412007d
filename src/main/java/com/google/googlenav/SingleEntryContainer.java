/*
 * Presents one Place as a single-item Container: position 0 is always selected, and getFeature
 * returns null for every other index. The fetch state is a byte starting at 2, changed only by
 * setFetchState.
 */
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
  public void setSelectedIndex(int index) {
    // Only 0 or -1 pass; neither is stored, so getSelectedIndex keeps returning 0.
    if (index != 0 && index != -1) {
      throw new IllegalArgumentException();
    }
  }

  @Override
  public int getSelectedIndex() {
    return 0;
  }

  @Override
  public byte getFetchState() {
    return middleValue;
  }

  @Override
  public void setFetchState(byte newByte) {
    this.middleValue = newByte;
  }

  @Override
  public Feature getFeature(int index) {
    if (index == 0) {
      return entry;
    }
    return null;
  }

  @Override
  public int getOrderedIndex(int driveStatus) {
    return 0;
  }

  @Override
  public Feature getSelectedFeature() {
    return entry;
  }

  @Override
  public int getFeatureCount() {
    return 1;
  }
}

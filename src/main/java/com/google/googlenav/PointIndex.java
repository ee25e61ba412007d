package com.google.googlenav;

/**
 * The stops of a transit trip in the order the line passes them, as indexes into the trip's stop
 * list, together with the part of the line that the trip rides: from the stop at position
 * activeStart to the one at activeEnd, which is -1 while the trip has no end stop.
 */
public class PointIndex {
  private final int[] indexes;
  private final int activeStart;
  private final int activeEnd;

  public PointIndex(int[] indexes, int activeStart, int activeEnd) {
    this.indexes = indexes;
    this.activeStart = activeStart;
    this.activeEnd = activeEnd;
  }

  /** The index into the stop list of the stop at that position along the line. */
  public int indexAt(int position) {
    return indexes[position];
  }

  public int size() {
    return indexes.length;
  }

  public int getActiveStart() {
    return activeStart;
  }

  public int getActiveEnd() {
    return activeEnd;
  }
}

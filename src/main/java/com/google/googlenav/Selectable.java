package com.google.googlenav;

/**
 * A range of seconds within the week, from start to end, during which a place is open.
 */
public class Selectable {
  private final int start;
  private int end;

  public Selectable(int start, int end) {
    this.start = start;
    this.end = end;
  }

  public int getStart() {
    return start;
  }

  public int getEnd() {
    return end;
  }

  /**
   * Lets two touching ranges be merged into this one.
   */
  public void setEnd(int end) {
    this.end = end;
  }

  /**
   * True when this range starts later than the other.
   */
  public boolean isAfter(Selectable other) {
    return start > other.start;
  }
}

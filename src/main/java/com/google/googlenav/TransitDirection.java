package com.google.googlenav;

/**
 * One direction of a transit line: its id, the label shown for it and the index of the line
 * variant that runs that way.
 */
public class TransitDirection {
  private final String id;
  private final String text;
  private final int index;

  public TransitDirection(String id, String text, int index) {
    this.id = id;
    this.text = text;
    this.index = index;
  }

  public String getId() {
    return id;
  }

  public String getText() {
    return text;
  }

  public int getIndex() {
    return index;
  }
}

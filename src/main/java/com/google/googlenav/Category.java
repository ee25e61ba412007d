package com.google.googlenav;

/**
 * The category of a place; type 2 is the generic one.
 */
public class Category {

  private final int type;

  public Category(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }
}

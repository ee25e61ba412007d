package com.google.googlenav;

/**
 * The category of a place; type 2 is the generic one. The icon address keys the category's icon
 * in the image cache.
 */
public class Category {

  private final int type;
  private final String iconUrl;

  public Category(int type, String iconUrl) {
    this.type = type;
    this.iconUrl = iconUrl;
  }

  public int getType() {
    return type;
  }

  /** The address of the category's icon; null when it has none. */
  public String getIconUrl() {
    return iconUrl;
  }
}

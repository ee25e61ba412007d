package com.google.googlenav.ui.wizard;

/**
 * Structure that holds persistent data corresponding to a category.
 */
public class CategoryItem {
  /** Whether this is custom. */
  public boolean custom;

  /** Either the category ID or the index of a custom item. */
  public int categoryId;

  /** The string label. */
  public String label;

  /**
   * Argument order (label, custom, id) differs from the field order.
   */
  public CategoryItem(String label, boolean custom, int id) {
    this.custom = custom;
    this.categoryId = id;
    this.label = label;
  }
}

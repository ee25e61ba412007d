package com.google.googlenav.ui;

import com.google.common.collect.Lists;

import java.util.List;

import graphics.GlyphSet;

/**
 * Builds a TextGrid from a list of items and their labels.
 */
public class ItemListBuilder {
  // Items of the grid
  private final List items;
  // Labels of the items
  private final List labels;
  // The level used to create items by id
  private final int level;

  /**
   * Constructor
   * @param setLevel The level of items created by id
   */
  public ItemListBuilder(int setLevel) {
    // Items and labels are added in pairs, so index i in one list matches index i in the other.
    this.items = Lists.newArrayList();
    this.labels = Lists.newArrayList();
    this.level = setLevel;
  }

  /**
   * Adds the item created for the given id.
   */
  public ItemListBuilder addCount(int count) {
    // The new item is created with the builder's level.
    addItem(AppState.createItem(count, level));
    return this;
  }

  /**
   * Adds the given item and its label.
   * @param item
   */
  public ItemListBuilder addItem(GlyphSet item) {
    items.add(item);
    labels.add(item.getCharacters());
    return this;
  }

  /**
   * Create a TextGrid from the added items
   */
  public TextGrid build() {
    // Fresh arrays are built on each call, so later adds do not change an earlier grid's arrays.
    return new TextGrid((GlyphSet[]) items.toArray(new GlyphSet[0]),
          (String[]) labels.toArray(new String[0]));
  }
}

package com.google.googlenav;

import java.util.List;

import model.Callback;

/**
 * A new set of selected items for a selection overlay, replacing the ones it shows.
 */
public class SelectionUpdate {
  private final List<Callback> items;

  public SelectionUpdate(List<Callback> items) {
    this.items = items;
  }

  public List<Callback> getItems() {
    return items;
  }
}

package com.google.googlenav;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a request that are waiting to be shown, in the order they arrived.
 */
public class PendingItems {

  private final List items = new ArrayList();

  public boolean hasItems() {
    return !items.isEmpty();
  }

  public List getItems() {
    return items;
  }

  public void add(Object item) {
    items.add(item);
  }

  public void clear() {
    items.clear();
  }
}

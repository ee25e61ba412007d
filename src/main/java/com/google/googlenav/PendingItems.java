package com.google.googlenav;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a place, in the order they arrived: those picked to be sent and those loaded
 * from the server.
 */
public class PendingItems {

  private final List items = new ArrayList();
  private boolean loaded;
  private boolean synced = true;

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

  public void removeItem(Object item) {
    items.remove(item);
  }

  /** True once the items stored on the server were asked for. */
  public boolean isLoaded() {
    return loaded;
  }

  public void setLoaded(boolean loaded) {
    this.loaded = loaded;
  }

  /** True after a load of the stored items failed. */
  public boolean needsSync() {
    return !synced;
  }

  public void setSynced(boolean synced) {
    this.synced = synced;
  }
}

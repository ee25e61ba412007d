package map.model;

import java.util.ArrayList;
import java.util.List;

import model.Callback;

/**
 * Builds a {@link SelectionStyle}, starting empty or from the items of an earlier style.
 */
public final class SelectionStyleBuilder {
  private final List<Callback> items = new ArrayList<Callback>();

  /** Takes over the items of the given style. */
  public SelectionStyleBuilder mergeFrom(SelectionStyle style) {
    items.addAll(style.items);
    return this;
  }

  /** Adds the item to the selection; null selects nothing more. */
  public SelectionStyleBuilder addSelection(Callback item) {
    if (item != null && !items.contains(item)) {
      items.add(item);
    }
    return this;
  }

  public SelectionStyleBuilder addItems(List<Callback> update) {
    for (Callback item : update) {
      addSelection(item);
    }
    return this;
  }

  /** Drops every item added so far. */
  public SelectionStyleBuilder clear() {
    items.clear();
    return this;
  }

  public SelectionStyle build() {
    return new SelectionStyle(new ArrayList<Callback>(items));
  }
}

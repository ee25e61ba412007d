package map.model;

import java.util.Collections;
import java.util.List;

import model.Callback;

/**
 * The items that a selection overlay shows as selected. Built by {@link SelectionStyleBuilder};
 * two styles are equal when they select the same items in the same order.
 */
public final class SelectionStyle {
  final List<Callback> items;

  SelectionStyle(List<Callback> items) {
    this.items = Collections.unmodifiableList(items);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof SelectionStyle && items.equals(((SelectionStyle) o).items);
  }

  @Override
  public int hashCode() {
    return items.hashCode();
  }
}

package app.cache;

import java.util.List;

/**
 * The label features cached for one map host, in the order they were collected.
 */
public class Menu2 {

  final List items;

  public Menu2(List items) {
    this.items = items;
  }
}

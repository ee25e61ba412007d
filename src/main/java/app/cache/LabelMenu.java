package app.cache;

import java.util.List;

/**
 * The label features cached for one map host, in the order they were collected.
 */
public class LabelMenu {

  final List items;

  public LabelMenu(List items) {
    this.items = items;
  }
}

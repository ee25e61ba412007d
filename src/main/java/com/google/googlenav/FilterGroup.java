package com.google.googlenav;

import java.util.List;

/**
 * A group of search filters: its id, its title and its options, which may be null.
 */
public class FilterGroup {

  public final int id;
  public final String title;
  public final List options;

  public FilterGroup(int id, String title, List options) {
    this.id = id;
    this.title = title;
    this.options = options;
  }
}

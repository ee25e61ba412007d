package com.google.googlenav;

/**
 * One option of a search filter group: its id, its label and the value sent with the request.
 */
public class FilterOption {

  public final int id;
  public final String label;
  public final String value;

  public FilterOption(int id, String label, String value) {
    this.id = id;
    this.label = label;
    this.value = value;
  }
}

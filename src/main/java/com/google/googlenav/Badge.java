package com.google.googlenav;

/**
 * The badge a place wears in a result list: a short label shown beside its title.
 */
public class Badge {
  private final String label;

  public Badge(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }
}

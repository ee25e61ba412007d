package com.google.googlenav;

/**
 * An attribute of a place as its review rows show it: its label, such as a service the place
 * offers.
 */
public class PlaceAttribute {
  private final String label;

  public PlaceAttribute(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }
}

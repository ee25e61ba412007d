package com.google.googlenav;

/**
 * One attribute of a place: its name, its value, and a detail text shown beside the value.
 */
public class AttributeRow {
  private final String name;
  private final String value;
  private final String detail;

  public AttributeRow(String name, String value, String detail) {
    this.name = name;
    this.value = value;
    this.detail = detail;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public String getDetail() {
    return detail;
  }
}

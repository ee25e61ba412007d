package com.google.googlenav;

/**
 * An extra feature that a search can be narrowed by (shown as a chip under the results). Its id
 * is also its type; two extras with the same id are the same feature.
 */
public class OtherFeature {

  private final int id;
  private final String title;
  private final String value;

  public OtherFeature(int id, String title, String value) {
    this.id = id;
    this.title = title;
    this.value = value;
  }

  public int getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof OtherFeature && ((OtherFeature) o).id == id;
  }

  @Override
  public int hashCode() {
    return id;
  }

  @Override
  public String toString() {
    return title + "=" + value;
  }
}

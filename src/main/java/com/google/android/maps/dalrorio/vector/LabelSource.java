package com.google.android.maps.dalrorio.vector;

/**
 * Used to identify the source of a map label.
 */
public class LabelSource {

  /**
   * Creates a LabelSource with no name identifying the source, which is
   * not visible.
   */
  public LabelSource() {
    // No name and not visible.
    this(null);
  }

  /**
   * Creates a LabelSource with a name identifying the source, which is
   * not visible.
   * 
   * @param name name of the source; may be {@code null} to indicate not set
   */
  public LabelSource(String name) {
    this(name, false);
  }

  /**
   * Creates a LabelSource with a specified name identifying the source and
   * a visibility flag.
   * 
   * @param name name of the source; may be {@code null} to indicate not set
   * @param visible {@code true} if the source is visible, or
   *        {@code false} if otherwise
   */
  public LabelSource(String name, boolean visible) {
    this.name = name;
    this.visible = visible;
  }

  /** Returns {@code true} if the source is visible. */
  public boolean getVisible() {
    return visible;
  }

  /**
   * Creates a textual description of the label source, preferring the name
   * if set.
   */
  @Override
  public String toString() {
    // Without a name this falls back to Object.toString.
    return name == null ? super.toString() : "[LabelSource: " + name + "]";
  }

  /**
   * Determines whether two label sources are equivalent, treating two
   * {@code null} sources as equal.
   */
  public static boolean sameSource(LabelSource s1, LabelSource s2) {
    // Two nulls are equal, and null never equals a non-null source. LabelSource itself does not
    // override equals, so plain instances compare by identity.
    return s1 == null ? s2 == null : s1.equals(s2);
  }

  private final String name;
  private final boolean visible;
}

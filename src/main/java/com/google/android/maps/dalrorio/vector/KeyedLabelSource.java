package com.google.android.maps.dalrorio.vector;

import com.google.common.base.Preconditions;

/**
 * Identifies a source of labels by a key, while keeping an optional parent
 * LabelSource chained to it.
 */
public class KeyedLabelSource extends LabelSource {

  /**
   * Creates a visible KeyedLabelSource with the given parent label source
   * and key.
   * 
   * @param key a unique identifier, such as the name of the label; may not be
   *          {@code null}
   */
  public static KeyedLabelSource of(LabelSource source, Object key) {
    // Sources built here are always visible.
    return new KeyedLabelSource(source, key, true);
  }

  public KeyedLabelSource(LabelSource source, Object key, boolean visibility) {
    // The super call must come first, so the null check sits here; checkNotNull then rejects a
    // null key.
    super(key != null ? key.toString() : null, visibility);
    // equals, hashCode and toString dereference the key without a null check.
    Preconditions.checkNotNull(key);
    this.parentSource = source;
    this.key = key;
  }

  public Object getKey() {
    return key;
  }

  /**
   * Determines whether two label sources are equivalent. Checks extend to
   * the bundled key and optional parent label source.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o == null || getClass() != o.getClass()) {
      return false;
    }

    KeyedLabelSource that = (KeyedLabelSource) o;
    // sameSource lets two null parents match, and a null parent never matches a non-null one.
    if (!sameSource(parentSource, that.parentSource) || !key.equals(that.key)) {
      return false;
    }
    return true;
  }

  /**
   * Generates a hash code representing the label's source. Includes the key
   * and optional parent label source.
   */
  @Override
  public int hashCode() {
    // A null parent adds 0. For example, parent hash 2 and key hash 5 give 31 * 2 + 5 = 67.
    int result = parentSource != null ? parentSource.hashCode() : 0;
    result = 31 * result + key.hashCode();
    return result;
  }

  /**
   * Generates a textual string describing the source. This also includes
   * the key and optional parent label source.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("[KeyedLabelSource: ");
    if (parentSource != null) {
      builder.append(parentSource);
      builder.append(", ");
    }
    builder.append(key);
    builder.append("]");
    return builder.toString();
  }

  private final LabelSource parentSource;
  private final Object key;
}

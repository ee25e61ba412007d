/*
 * Font lookup key made of a name and a size. Two keys are equal when both match, and the hash
 * combines both, so equal keys hash alike.
 */
package com.google.googlenav.ui;

/**
 * Generic key mapping to a font.
 */
public class FontKey extends EmptyMarker {
  private final String name;
  private final int size;
  
  public FontKey(String name, int size) {
    this.name = name;
    this.size = size;
  }

  public String getName() {
    return name;
  }
  
  public int getSize() {
    return size;
  }

  @Override
  public boolean equals(Object obj) {
    boolean hit = false;
    if (obj instanceof FontKey) {
      FontKey key = (FontKey)obj;
      if (key.size == size && key.name.equals(name)) {
        hit = true;
      }
    }
    return hit;
  }

  @Override
  public int hashCode() {
    // Name must be non-null, since both this and equals call methods on it. Example: name "a" and
    // size 12 give "a".hashCode() ^ 12.
    return name.hashCode() ^ size;
  }

  @Override
  public String toString() {
    return "[" + name + "] " + size;
  }
}

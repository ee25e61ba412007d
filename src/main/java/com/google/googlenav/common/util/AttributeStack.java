package com.google.googlenav.common.util;

/**
 * The box factory that {@link Boxes} selects: it hands on to the platform's own
 * box caches, which share the boxes of small values.
 */
public class AttributeStack extends BoxFactory {

  public Long boxLong(long value) {
    return Long.valueOf(value);
  }

  public Integer boxInt(int value) {
    return Integer.valueOf(value);
  }
}

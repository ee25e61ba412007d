package com.google.googlenav.common.util;

/**
 * Abstract factory that creates the boxed values handed out by {@link Boxes}.
 */
public abstract class BoxFactory {

  /**
   * Implementations supply the boxed values that Boxes returns.
   */
  public abstract Long boxLong(long value);

  public abstract Integer boxInt(int value);

}

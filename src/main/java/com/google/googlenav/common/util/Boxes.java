package com.google.googlenav.common.util;

/**
 * Utilities that act as a facade to the currently selected box caching
 * algorithm (if any). If the caching algorithm is ever changed, the calling code
 * should not need to change in order to remain stable to these changes.
 */
public class Boxes {

  private static BoxFactory factory;

  static {
    // Runs once at class initialisation, so boxLong and boxInt always have a factory.
    initFactory();
  }

  static void initFactory() {
    // Package-private, so code in this package can call it again to replace the factory.
    factory = new AttributeStack();
  }

  /**
   * @see java.lang.Long#valueOf(long) 
   */
  public static Long boxLong(long value) {
    return factory.boxLong(value);
  }

  /**
   * 
   * @see java.lang.Integer#valueOf(int)
   */
  public static Integer boxInt(int value) {
    return factory.boxInt(value);
  }
}

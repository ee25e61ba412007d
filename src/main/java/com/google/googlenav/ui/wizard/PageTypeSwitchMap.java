package com.google.googlenav.ui.wizard;

/** Maps {@link AddressType} constants to switch case numbers. */
class PageTypeSwitchMap {
  /**
   * The array is sized for every constant. Constants with no entry map to 0.
   */
  static final int[] placeTypeCases = new int[AddressType.values().length];

  static {
    // Each entry has its own guard, so a missing constant leaves its slot at 0 and the others are
    // still filled.
    try {
      placeTypeCases[AddressType.HOME.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      placeTypeCases[AddressType.WORK.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
  }
}

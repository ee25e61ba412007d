package com.google.googlenav.ui.wizard;

/** Maps {@link PlaceType} constants to switch case numbers. */
class PageTypeSwitchMap {
  /**
   * The array is sized for every constant. Constants with no entry map to 0.
   */
  static final int[] placeTypeCases = new int[PlaceType.values().length];

  static {
    // Each entry has its own guard, so a missing constant leaves its slot at 0 and the others are
    // still filled.
    try {
      placeTypeCases[PlaceType.HOME.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      placeTypeCases[PlaceType.WORK.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
  }
}

/*
 * Maps each ViewState ordinal to a case number: WAITING to 1 and ERROR to 2, with other slots left
 * at 0. A missing constant raises NoSuchFieldError, which is caught so its slot stays 0.
 */
package com.google.googlenav.ui.view.android;

/**
 * Case index for each {@link ViewState} ordinal.
 */
class ViewStateSwitchMap {
  static final int[] CASE_INDEX = new int[ViewState.values().length];

  static {
    try {
      CASE_INDEX[ViewState.WAITING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      CASE_INDEX[ViewState.ERROR.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
  }
}

package com.google.googlenav.ui.wizard;

import com.google.googlenav.Place;

/**
 * Receives a chosen place.
 */
interface PhotoChoiceListener {

  /**
   * Called with the place the user chose.
   */
  public void onResult(Place place);
}

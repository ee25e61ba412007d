package com.google.android.maps.dalrorio.app;

import map.MapHost;
import geo.StepIterator;

/**
 * Implements {@link StepIterator#next()} to always return {@code null}.
 */
final class EmptyStepIterator implements StepIterator {
  @Override
  public MapHost next() {
    // Returning null makes RouteStepIterator.next advance at once.
    return null;
  }
}

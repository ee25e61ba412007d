package com.google.googlenav;

/**
 * Whether the user has rated the place of a check-in, where that is known.
 */
public enum RatingState {
  NOT_RATED,
  RATED,
  UNKNOWN
}

package location;

/**
 * Validity of a match candidate, from least to most valid.
 */
public enum Validity {
  /**
   * compareTo ranks candidates by this order, so keep it ascending.
   */
  INVALID,
  ALMOST_INVALID,
  COULD_BE_VALID,
  VALID;
}

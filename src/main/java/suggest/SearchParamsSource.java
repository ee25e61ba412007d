package suggest;

import geo.GeoPoint;

/**
 * Interface to register to SuggestManager to query the search location.
 */
public interface SearchParamsSource {
  /**
   * May be unset, in which case SuggestManager.getSearchParams returns null.
   */
  GeoPoint getSearchParams();
}

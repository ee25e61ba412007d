package app.layer;

/**
 * Picks the number that a place's marker in a result list shows.
 */
public class StyleResolver {

  /**
   * The place's rank when the style numbers by rank and the place has one, else its position in
   * the list counted from 1. An unranked place (result index -1) shows 0, the plain marker.
   */
  public int resolve(boolean useStyle, int rank, int resultIndex) {
    if (resultIndex < 0) {
      return 0;
    }
    return useStyle && rank > 0 ? rank : resultIndex + 1;
  }
}

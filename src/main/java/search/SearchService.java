package search;

/**
 * Looks up places for a free-text query and reports them to a callback.
 */
public interface SearchService {

  /**
   * The callback is told once, with at most maxResults results or with an error.
   */
  void search(String query, int maxResults, SearchCallback callback);
}

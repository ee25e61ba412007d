package search;

import java.util.List;

/**
 * Told how a search ends: with the results found, or with an error.
 */
public interface SearchCallback {

  void onResults(List results);

  void onError();
}

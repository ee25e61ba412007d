package layer;

import com.google.googlenav.SearchResult;

/**
 * Receives a search result together with a flag from the code that passes it on.
 */
public interface ResultSink {
  void deliver(boolean flag, SearchResult result);
}

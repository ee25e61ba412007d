package com.google.googlenav.android;

/**
 * Handler that supports 'where is' queries (for example 'where is Bob').
 */
public class WhereIsQueryHandler implements VoiceQueryHandler {

  private static final String WHERE_IS_PREFIX = "where is ";

  private final SearchHost host;

  WhereIsQueryHandler(SearchHost host) {
    this.host = host;
  }

  @Override
  public void handle(String query) {
    // Drops the nine-character prefix, so "where is Bob" yields "Bob" and "where is " alone yields
    // an empty name.
    String name = query.substring(WHERE_IS_PREFIX.length());
    if (name != null) {
      if (!host.showFriend(name)) {
        // No matching friend found - fall back to regular search.
        host.searchFor(name);
      }
    }
  }

  @Override
  public boolean accepts(String query) {
    // Case-sensitive, so "Where is Bob" goes on to the next handler.
    return query.startsWith(WHERE_IS_PREFIX);
  }
}

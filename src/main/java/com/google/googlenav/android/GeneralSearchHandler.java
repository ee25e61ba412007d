package com.google.googlenav.android;

/**
 * Handler that dispatches to a general search.
 */
public class GeneralSearchHandler implements VoiceQueryHandler {

  private final SearchHost host;

  public GeneralSearchHandler(SearchHost host) {
    this.host = host;
  }

  @Override
  public void handle(String query) {
    // Passes the query unchanged; as the fallback it receives whatever no earlier handler
    // accepted.
    host.searchFor(query);
  }

  @Override
  public boolean accepts(String query) {
    // This is the fallback handler so accepts everything.
    return true;
  }
}

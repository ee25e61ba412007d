package com.google.googlenav;

import settings.AppSettings;

/**
 * The text search of the map screen as the location wizard drives it: a search for a name or an
 * address, a request that the wizard builds itself, and the queue that the searches wait in. The
 * map screen (StepParams) provides it.
 */
public interface SearchService {
  /** The dispatcher queue that the searches wait in. */
  AppSettings getQueue();

  /** Searches at once for the place of that name. */
  void fetch(String name);

  /** Searches for the address. */
  void query(String address);

  /** Sends a search that the caller built; its results come to the request's filter. */
  void send(Request request);

  /** Clears what the last search showed. */
  void reset();
}

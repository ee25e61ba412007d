package com.google.googlenav.offers;

import com.google.googlenav.SearchResult;

import log.UserEventReporter;

/**
 * Logs that the offers of a result were shown, as event 88 like the other offer events.
 */
public class OfferLogger {

  private OfferLogger() {
  }

  /**
   * Logs an impression of the result's offers on the surface (such as the map view).
   */
  public static void logImpression(SearchResult result, String surface) {
    UserEventReporter.logEventWithDetail(88,
        "i",
        UserEventReporter.joinFields(
            new String[] {
            "q=" + result.getQuery(),
            "c=" + result.getFeatureCount(),
            "s=" + surface
            }));
  }
}

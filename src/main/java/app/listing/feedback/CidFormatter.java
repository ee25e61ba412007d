package app.listing.feedback;

import com.google.googlenav.Place;

/**
 * Formats a place's cid for the feedback logs.
 */
class CidFormatter {

  /**
   * The cid as an unsigned decimal number, the form the server gives it in.
   */
  static String format(Place place) {
    return Long.toUnsignedString(place.getCid());
  }
}

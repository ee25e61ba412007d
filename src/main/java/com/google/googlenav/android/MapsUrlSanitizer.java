package com.google.googlenav.android;

import android.net.UrlQuerySanitizer;

/**
 * Class for sanitizing ? URLs intended for Maps.
 */
class MapsUrlSanitizer extends CharsetUrlQuerySanitizer {
  public MapsUrlSanitizer() {
    // Parameter q may contain anything but NUL and angle brackets, while cbp and z get the
    // strictest value sanitizer.
    super();
    // Search query.
    registerParameters(new String[]{"q"},
        UrlQuerySanitizer.getAllButNulAndAngleBracketsLegal());
    // Map information.
    registerParameters(new String[]{"cbp", "z"},
        UrlQuerySanitizer.getAllIllegal());
  }
}

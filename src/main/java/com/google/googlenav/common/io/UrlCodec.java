package com.google.googlenav.common.io;

import java.io.IOException;
import java.net.URLDecoder;

/**
 * Decoding of URL query parts.
 */
public class UrlCodec {

  private UrlCodec() {
  }

  /**
   * Decodes a form-encoded string: "+" gives a space and each "%XX" sequence a byte, the bytes read
   * as UTF-8. A malformed escape throws.
   */
  public static String decode(String s) throws IOException {
    try {
      return URLDecoder.decode(s, "UTF-8");
    } catch (IllegalArgumentException e) {
      throw new IOException("Bad escape in " + s);
    }
  }
}

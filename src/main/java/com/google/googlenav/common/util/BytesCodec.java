package com.google.googlenav.common.util;

import android.util.Base64;

/**
 * Encodes bytes as Base64 text, and back.
 */
public class BytesCodec {

  public static String encode(byte[] bytes) {
    return Base64.encodeToString(bytes, Base64.NO_WRAP);
  }

  /**
   * The bytes of the Base64 text.
   *
   * @throws UtilException when the text is not Base64
   */
  public static byte[] decode(byte[] encoded) throws UtilException {
    try {
      return Base64.decode(encoded, Base64.NO_WRAP);
    } catch (IllegalArgumentException e) {
      throw new UtilException(e.getMessage());
    }
  }
}

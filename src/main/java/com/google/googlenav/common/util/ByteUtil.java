package com.google.googlenav.common.util;

/**
 * Converts between an int and its four bytes, most significant first.
 */
public class ByteUtil {

  public static byte[] toBytes(int value) {
    return new byte[] {
        (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value
    };
  }

  public static int toInt(byte[] bytes) {
    return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8)
        | (bytes[3] & 0xff);
  }
}

package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.FeatureRestrictionProtos;

import geo.QuadKey;

/**
 * Represents a sorted list of restriction keys loaded from a proto.
 */
public class RestrictionBitmap {
  /**
   * Stays null when the proto has fewer than 8 bytes; isAvailable then uses its default.
   */
  private long[] bits;

  /**
   * Constructor.
   */
  public RestrictionBitmap() {
    super();
  }

  /**
   * Constructor.
   */
  public RestrictionBitmap(ProtoBuf proto) {
    super();
    byte[] bytes = proto.getBytes(1);
    if (bytes != null) {
      // Each value is stored as 8 little-endian bytes.
      int byteCount = bytes.length / 8;
      if (byteCount > 0) {
        bits = new long[byteCount];
        int byteNum = 0;
        for (int i = 0; i < byteCount; ++i) {
          // Masking with 0xFF stops negative bytes from sign-extending into the higher bits.
          long boot = bytes[byteNum++] & 0x00FF;
          boot |= (long) (bytes[byteNum++] & 0x00FF) << 8;
          boot |= (long) (bytes[byteNum++] & 0x00FF) << 16;
          boot |= (long) (bytes[byteNum++] & 0x00FF) << 24;
          boot |= (long) (bytes[byteNum++] & 0x00FF) << 32;
          boot |= (long) (bytes[byteNum++] & 0x00FF) << 40;
          boot |= (long) (bytes[byteNum++] & 0x00FF) << 48;
          boot |= (long) (bytes[byteNum++] & 0x00FF) << 56;
          // Stored values are offset by Long.MIN_VALUE.
          bits[i] = boot + Long.MIN_VALUE;
        }
      }
    }
  }

  /**
   * Convert the long to bytes in little endian.
   * @param toConvert The value to convert
   * @param offset the array offset to start writing at
   * @param byteArray [in,out] the target array to write the bytes to.
   *   Length must be at least 8+offset.
   */
  private void writeLongLittleEndian(long toConvert, int offset,
                                                byte[] byteArray) {
    long workingLong = toConvert;
    // Low byte first. For example, 0x0102 is written as 02 01 followed by six zero bytes.
    for (int byteNum = 0; byteNum < 8; ++byteNum, ++offset) {
      byteArray[offset] = (byte) (workingLong & 0x00FF);
      workingLong >>= 8;
    }
  }

  /**
   * Writes 8 bytes per value, low byte first, in the byte layout the constructor reads.
   */
  public ProtoBuf toProto() {
    ProtoBuf proto = new ProtoBuf(FeatureRestrictionProtos.BITMAP);
    if (bits != null) {
      byte[] byteArray = new byte[bits.length * 8];
      int byteNum = 0;
      for (int i = 0; i < bits.length; ++i) {
        long unsigned8_7 = QuadKey.toStorageKey(bits[i]);
        writeLongLittleEndian(unsigned8_7, byteNum, byteArray);
        byteNum += 8;
      }
      proto.setBytes(1, byteArray);
    }
    return proto;
  }

  /**
   * @return the bits
   */
  public long[] getBits() {
    // Returns the internal array, not a copy, so callers must not modify it.
    return bits;
  }
}

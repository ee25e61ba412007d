package com.google.googlenav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import org.junit.Test;

/** Restriction keys read from and written back to their little-endian byte form. */
public class RestrictionBitmapTest {

  @Test
  public void keysRoundTripThroughTheirStoredBytes() {
    byte[] stored = new byte[16];
    for (int i = 0; i < stored.length; i++) {
      stored[i] = (byte) (i * 37 + 200);
    }
    ProtoBuf proto = new ProtoBuf(null);
    proto.setBytes(1, stored);

    RestrictionBitmap bitmap = new RestrictionBitmap(proto);

    assertArrayEquals(stored, bitmap.toProto().getBytes(1));
  }

  @Test
  public void fewerThanEightBytesGiveNoKeys() {
    ProtoBuf proto = new ProtoBuf(null);
    proto.setBytes(1, new byte[7]);

    assertNull(new RestrictionBitmap(proto).getBits());
  }
}

package com.google.googlenav.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilTest {

  @Test
  public void normalizesIntoOneTurn() {
    assertEquals(350, MathUtil.normalizeDegrees(-10));
    assertEquals(0, MathUtil.normalizeDegrees(720));
    assertEquals(1.5f, MathUtil.normalize(-358.5f), 1e-4f);
  }

  @Test
  public void angularDifferenceTakesTheShorterTurn() {
    assertEquals(-10, MathUtil.angularDifference(350));
    assertEquals(10, MathUtil.angularDifference(-350));
    assertEquals(-180, MathUtil.angularDifference(180));
  }

  @Test
  public void bytesRoundTripNegativeValues() {
    assertEquals(-2, ByteUtil.toInt(ByteUtil.toBytes(-2)));
    assertEquals(0x01020304, ByteUtil.toInt(new byte[] {1, 2, 3, 4}));
  }

  @Test
  public void memoryStatsShowOneDecimalBelowTenUnits() {
    assertEquals("1.5MB", MemoryStats.formatSize(1024 * 1024 * 3 / 2));
    assertEquals("12KB", MemoryStats.formatSize(12 * 1024 + 1));
  }
}

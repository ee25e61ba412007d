package com.google.googlenav.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.util.ParallelSorter;

import org.junit.Test;

public class LongListTest {

  private static LongList of(long... values) {
    LongList list = new LongList(1);
    for (long value : values) {
      list.add(value);
    }
    return list;
  }

  @Test
  public void sortsTwoListsTogether() {
    LongList ids = of(7, 8, 9);
    LongList distances = of(30, 10, 20);
    ParallelSorter.sortAscending(ids, distances);
    assertEquals(8, ids.get(0));
    assertEquals(9, ids.get(1));
    assertEquals(7, ids.get(2));
    assertEquals(30, distances.get(2));
  }

  @Test
  public void removeTakesTheFirstOccurrenceAndShifts() {
    LongList list = of(1, 2, 1, 3);
    assertTrue(list.remove(1));
    assertEquals(3, list.size());
    assertEquals(2, list.get(0));
    assertEquals(1, list.indexOf(1));
    assertFalse(list.remove(5));
  }

  @Test(expected = IndexOutOfBoundsException.class)
  public void getBeyondSizeThrowsEvenWithinCapacity() {
    LongList list = new LongList(10);
    list.add(1);
    list.get(1);
  }

  @Test
  public void bytesRoundTrip() throws Exception {
    LongList list = LongList.fromBytes(of(Long.MIN_VALUE, 0, 42).toBytes());
    assertEquals(3, list.size());
    assertEquals(Long.MIN_VALUE, list.get(0));
    assertTrue(list.contains(42));
    assertTrue(LongList.fromBytes(new LongList().toBytes()).isEmpty());
  }
}

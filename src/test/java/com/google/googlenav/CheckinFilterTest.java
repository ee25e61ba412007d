package com.google.googlenav;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import org.junit.Test;

/** Which checkin places the user's filter leaves without a notification. */
public class CheckinFilterTest {

  private static ProtoBuf place(String id) {
    ProtoBuf place = new ProtoBuf(null);
    if (id != null) {
      place.setString(2, id);
    }
    return place;
  }

  @Test
  public void listedPlaceIsIgnoredWhileFilteringIsOn() {
    assertTrue(CheckinFilter.shouldIgnore(place("b"), true, "a, b,c"));
    assertFalse(CheckinFilter.shouldIgnore(place("b"), false, "a, b,c"));
  }

  @Test
  public void idMustMatchAWholeEntry() {
    assertFalse(CheckinFilter.shouldIgnore(place("b"), true, "ab,bc"));
    assertFalse(CheckinFilter.shouldIgnore(place("b"), true, ""));
  }

  @Test
  public void placeWithoutIdIsNeverIgnored() {
    assertFalse(CheckinFilter.shouldIgnore(place(null), true, "a,,b"));
  }
}

package com.google.googlenav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import org.junit.Test;

/**
 * A transit station read from a search result: its routes, their departures, and the stations
 * it connects to.
 */
public class TipListTest {

  private static ProtoBuf departure(int time, boolean realtime) {
    ProtoBuf proto = new ProtoBuf(null);
    proto.setInt(1, time);
    if (realtime) {
      proto.setBool(3, true);
    }
    return proto;
  }

  private static ProtoBuf route(String name, boolean realtimeInfo, ProtoBuf... departures) {
    ProtoBuf step = new ProtoBuf(null);
    step.setString(1, name + " north");
    for (ProtoBuf d : departures) {
      step.addProtoBuf(2, d);
    }
    if (realtimeInfo) {
      step.setProtoBuf(3, new ProtoBuf(null));
    }
    ProtoBuf route = new ProtoBuf(null);
    route.setString(1, name);
    route.addProtoBuf(7, step);
    return route;
  }

  private static ProtoBuf station(String name) {
    ProtoBuf proto = new ProtoBuf(null);
    proto.setString(2, name);
    return proto;
  }

  @Test
  public void routesAreSplitIntoRealtimeAndScheduledDepartures() {
    ProtoBuf proto = station("Central");
    proto.addProtoBuf(7, route("A", true, departure(2000, true), departure(1500, true)));
    proto.addProtoBuf(7, route("B", false, departure(1000, false)));
    proto.addProtoBuf(7, route("C", false));
    TipList station = new TipList(proto, null, null);

    TransitRoute a = station.getTransitRoute(0);
    TransitRoute b = station.getTransitRoute(1);
    TransitRoute c = station.getTransitRoute(2);
    assertTrue(a.isRealtime());
    assertEquals(0, a.getScheduledDepartureCount());
    assertFalse(b.isRealtime());
    assertEquals(1, b.getScheduledDepartureCount());

    // The earliest departure orders the routes; a route without one sorts last.
    assertEquals(1500L, a.getDepartureTime(false));
    assertEquals(1000L, b.getDepartureTime(false));
    assertEquals(Long.MAX_VALUE, b.getDepartureTime(true));
    assertEquals(Long.MAX_VALUE, c.getDepartureTime(false));
    assertFalse(c.isAvailable());
    assertEquals("A north", a.getStep(0).getTitle());
  }

  @Test
  public void aConnectionIsReadFromTheEntriesThatTheResponseShares() {
    final ProtoBuf[] entries = {station("Harbour"), station("Airport")};
    ProtoSource source = new ProtoSource() {
      @Override
      public ProtoBuf getEntry(int index) {
        return index < entries.length ? entries[index] : null;
      }

      @Override
      public IdNamePair getIdName(int id) {
        return null;
      }
    };
    ProtoBuf proto = station("Central");
    proto.addInt(8, 1);
    TipList station = new TipList(proto, null, source);

    assertEquals(1, station.getConnectionCount());
    assertEquals("Airport", station.getConnection(0).getName());
  }
}

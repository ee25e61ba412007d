/*
 * Keeps a bounded recent history of location records and decides from it whether a new location
 * request is warranted. Records whose field 3 equals 2 are not stored. shouldRequestLocation
 * filters the history by that field 3 type, keeps the entries inside a time window, and needs at
 * least four of them. For type 1 it then compares the scan strings (field 6) of the two halves,
 * and for other types it checks whether the newest entry matches any earlier one.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.Vector;

import log.Logger;

public class LocationHistory {

  private final RecentLocationHistory history;

  public LocationHistory() {
        // The limits 30 and 30000L are interpreted by RecentLocationHistory, which also decides
        // location equality.
        history = new RecentLocationHistory("location_history",
       30, 30000L);
  }

  public void addLocation(ProtoBuf location) {
    if (!isSkippable(location)) {
      history.addEntry(location);
    }
  }

  public boolean shouldRequestLocation(int state) {
    ProtoBuf historyProto = getHistoryBuf();
    // An empty history never asks for a request.
    if (historyProto.getCount(1) == 0) {
      return false;
    }

    Vector locations = filterByType(historyProto, state);
    // recentSince returns null when no entry is at least as old as the window, so a history that
    // does not yet span the window gives false.
    locations = recentSince(locations, getWindowFor(state));
    if (locations != null && locations.size() >= getMinCount(state)) {
      // The newest entry is last, because filterByType and recentSince both keep oldest-first
      // order.
      ProtoBuf currentLocation = (ProtoBuf) locations.elementAt(locations.size() - 1);
      switch (state) {
        case 1:
          // For type 1, a request is made when the entries do not look stationary by scan-string
          // overlap.
          return !isStationary(locations);
        default:
          // The newest entry is removed before comparing so it cannot match itself; a request is
          // made only when it matches none of the older entries.
          locations.removeElementAt(locations.size() - 1);
          return !containsAny(currentLocation, locations);
      }
    }

    if (locations != null) {
      locations.size();
    }
    return false;
  }

  /*
   * State-specific locations history characteristics.
   */

  int getMinCount(int state) {
    // Four entries for every type, counting the boundary entry that recentSince keeps from at or
    // before the cutoff.
    return 4;
  }

  /**
   * Returns true when the share of scan strings seen in both halves of the
   * recent locations is at or above the threshold.
   */
  boolean isStationary(Vector recent) {
    // An odd count puts the extra entry in the second half: 5 entries split 2 and 3. Halves {a,b}
    // and {b,c} share 1 of 3 strings; 0.33 < 0.6 is not stationary.
    int half = recent.size() / 2;
    Vector firstHalf = collectStrings(recent, 0, half);
    Vector secondHalf = collectStrings(recent, half, recent.size());
    double inCommon = 0;
    for (int i = 0; i < firstHalf.size(); i++) {
      if (secondHalf.contains(firstHalf.elementAt(i))) {
        inCommon++;
      }
    }
    // The denominator counts distinct strings over all entries; with no scan strings at all it is
    // 0.0/0, which is NaN, and NaN >= 0.6 is false.
    Vector all = collectStrings(recent, 0, recent.size());

    return inCommon / all.size() >= getThreshold(1);
  }

  double getThreshold(int state) {
    return 0.6;
  }

  /**
   * Distinct field 6 strings of entries start through end-1, in first-seen order.
   */
  private Vector collectStrings(Vector locations, int start, int end) {
    Vector results = new Vector(end - start);
    for (int i = start; i < end; i++) {
      ProtoBuf proto = (ProtoBuf) locations.elementAt(i);
      int scans = proto.getCount(6);
      if (scans != 0) {
        for (int j = 0; j < scans; j++) {
          String selected = proto.getString(6, j);
          if (!results.contains(selected)) {
            results.addElement(selected);
          }
        }
      }
    }
    return results;
  }

  boolean containsAny(ProtoBuf current, Vector recent) {
    boolean found = false;
    for (int i = 0; i < recent.size(); i++) {
      ProtoBuf other = (ProtoBuf) recent.elementAt(i);
      if (isSameLocation(current, other)) {
        found = true;
        break;
      }
    }
    return found;
  }

  private boolean isSameLocation(ProtoBuf location1, ProtoBuf location2) {
    return history.isSameLocation(location1, location2);
  }

  /**
   * Only a non-null record whose field 3 equals 2 is skipped; a null record is passed on to
   * addEntry.
   */
  private boolean isSkippable(ProtoBuf loc) {
    return null != loc && 2 == loc
        .getInt(3);
  }

  /**
   * Type 2 uses the long window, type 1 the short one, and any other type the default; all three
   * return 300000 ms from getWindowMillis.
   */
  private long getWindowFor(int state) {
    return 2 == state ? getLongWindow()
      : 1 == state ? getShortWindow()
      : getDefaultWindow();
  }

  long getDefaultWindow() {
    return getWindowMillis(0);
  }

  long getShortWindow() {
    return getWindowMillis(1);
  }

  long getLongWindow() {
    return getWindowMillis(2);
  }

  private long getWindowMillis(int state) {
    return 300000L;
  }

  /**
   * A record that fails to read is logged and the stored history cleared, and the loop carries on
   * with the next index.
   */
  Vector filterByType(ProtoBuf historyProto, int state) {
    Vector locations = new Vector();
    for (int i = 0, l = historyProto.getCount(1); i < l; i++) {
      try {
        ProtoBuf current = historyProto.getProtoBuf(1, i);
        if (current.getInt(3) == state) {
          locations.addElement(current);
        }
      } catch (RuntimeException e) {
        Logger.log("Filter location failed", e);
        history.clear();
      }
    }
    return locations;
  }

  /**
   * Walks from newest to oldest, prepending so the result stays oldest-first, and stops after the
   * first entry whose field 5 time is at or before the cutoff; that boundary entry is kept.
   * Example: at time 1000000 with window 300000 the cutoff is 700000, and entries at 600000,
   * 800000 and 900000 all come back; with no entry at or before the cutoff the result is null.
   */
  Vector recentSince(Vector locations, long window) {
    ProtoBuf proto = null;
    Vector recent = new Vector();
    // Holds the cutoff, which is the current time minus the window.
    long now = Config.getInstance().getClock().currentTimeMillis() - window;
    for (int i = locations.size() - 1; i >= 0; i--) {
      proto = (ProtoBuf) locations.elementAt(i);
      recent.insertElementAt(proto, 0);
      if (proto.getLong(5) <= now) {
        break;
      }
    }
    return proto != null
        && proto.getLong(5) <= now ? recent : null;
  }

  public void clearHistory() {
    history.clear();
  }

  /**
   * @return the location history buffer.
   */
  ProtoBuf getHistoryBuf() {
    return history.getHistory();
  }
}

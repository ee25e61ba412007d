/*
 * Process-wide counters and string values, kept in static sorted maps behind a class-level lock
 * and rendered by dumpAll as one pipe-delimited string.
 */
package com.google.android.maps.dalrorio.app;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import util.Logger;

public class AggregateStats {

  private static Map counters = new TreeMap();
  private static Map keyValues = new TreeMap();

  public synchronized static void increment(String key) {
    // A missing key starts at zero, so the first increment stores 1.
    Integer count = (Integer) counters.get(key);
    if (count == null) {
      count = Integer.valueOf(0);
    }
    counters.put(key, count.intValue() + 1);
  }

  public synchronized static void putValue(String key, String value) {
    // A repeated key only logs a warning; the later value still replaces the earlier one.
    if (keyValues.containsKey(key)) {
      Logger.warn("AggregateStats", "ERROR: Set key " + key + " twice: " + keyValues.get(key)
          + " > " + value);
    }
    keyValues.put(key, value);
  }

  public synchronized static String dumpAll() {
    StringBuilder result = new StringBuilder();
    result.append("|");
    // Values are written before counters, each group in key order, so value a=x and counter b=2
    // give |a=x|b=2|.
    Iterator iter = keyValues.entrySet().iterator();
    while (iter.hasNext()) {
      Entry entry = (Entry) iter.next();
      result.append(entry.getKey() + "=" + entry.getValue() + "|");
    }
    iter = counters.entrySet().iterator();
    while (iter.hasNext()) {
      Entry entry = (Entry) iter.next();
      result.append(entry.getKey() + "=" + entry.getValue() + "|");
    }
    return result.toString();
  }
}

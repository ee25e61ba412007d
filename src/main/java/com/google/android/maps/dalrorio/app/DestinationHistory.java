package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.util.FloatMath;

import directions2.Place;
import util.Logger;
import mapmodel.GeoPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Stores chosen destinations and provides a predicted list of destinations.
 */
public class DestinationHistory {
  private final String tableName;

  private final Context appContext;

  private int entryCount;

  private HashMap historyByName;

  private HashMap historyByKey;

  private SQLiteDatabase database;

  /**
   * getKind gives the hour of day and getCount gives the day of week, as passed to scoreEntry.
   */
  private final Countable timeSource;

  public DestinationHistory(Context context) {
    this(context, "da_destination_history", new SystemTimeSource());
  }

  private DestinationHistory(Context context, String dbName,
      Countable clock) {
    appContext = context;
    tableName = dbName;
    timeSource = clock;
  }

  public void close() {
    if (database != null) {
      try {
        database.close();
      } catch (RuntimeException e) {
        // No recovery possible, nothing logged.
      }
      database = null;
    }
  }

  /**
   * Returns predictions for the places for which the user might be
   * looking the specified location.
   */
  public synchronized List getSuggestions(geo.GeoPoint location, int desiredSize) {
    ArrayList<Place> result;
    if (!openDatabase()) {
      result = new ArrayList();
    } else {
      ArrayList rv =
          new ArrayList<Object>(historyByKey.size());

      // Entries are appended in time order, so the last one in each list is the newest for that
      // place.
      for (List v : (Collection<List>) historyByKey.values()) {
        // Most recent entry for this place.
        DestinationHistoryEntry maxP = (DestinationHistoryEntry) v.get(v.size() - 1);
        rv.add(scoreEntry(maxP.destination, maxP.hourIndex, v, location,
          timeSource.getKind(),
          timeSource.getCount()));
      }

      Collections.sort(rv);
      int size = Math.min(desiredSize, rv.size());
      result = new ArrayList(size);
      for (int i = 0; i < size; i++) {
        // Highest-ranked places will be at end so reverse them.
        result.add(
          ((RankedPlace) rv.get(rv.size() - i - 1)).place);
      }
    }
    return result;
  }

  /**
   * Records the selection of the specified destination 
   * for the specified source point.
   */
  public synchronized void record(Place source, Place selection) {
    // The in-memory index is updated before the insert. If the insert throws, the entry still
    // counts for suggestions until the next reopen.
    if (openDatabase()) {
      DestinationHistoryEntry newE = new DestinationHistoryEntry(
          entryCount,
          source.getPoint(),
          selection,
          timeSource.getTime(),
          timeSource.getKind(),
          timeSource.getCount());

      addEntry(newE);
      try {
        database.insert("destination_history", null, newE.toContentValues());
      } catch (RuntimeException rte) {
        Logger.logException("Error inserting entry", rte);
      }
    }
  }

  /** Returns the estimated probability for the specified place. **/
  private RankedPlace scoreEntry(Place place, int index, List history,
      geo.GeoPoint location, int hourOfDay, int dayOfWeek) {
    // Example: a place with 5 of 20 entries starts at 0.25 before the day, hour and distance
    // factors. Recency is added, not multiplied.
    float prob = 1.0f * history.size() / entryCount
        * frequencyScore(dayOfWeek, history)
        * timeOfDayScore(hourOfDay, history)
        * distanceScore(location, history) + recencyScore(location, history);
    return new RankedPlace(place, prob, index);
  }

  /**
   * Returns a unitless estimate for the probability that the destination
   * is chosen on the specified day-of-week.  Uses add-1 smoothing.
   */
  private float frequencyScore(int dayOfWeek, List history) {
    int count;
    {
      count = 1;

      for (DestinationHistoryEntry next : (List<DestinationHistoryEntry>) history) {
        if (next.dayOfWeek == dayOfWeek) {
          ++count;
        }
      }
    }
    // Example: 3 of 5 entries on this day give (1+3)/(7+5) ≈ 0.33. An empty history would give
    // 1/7.
    return 1.0f * count / (7 + history.size());
  }

  /**
   * Returns a unitless estimate for the probability that the destination
   * is chosen at the specified time of day.  Uses add-1 smoothing.
   */
  private float timeOfDayScore(int hourOfDay, List history) {
    int count = 1;
    for (DestinationHistoryEntry next : (List<DestinationHistoryEntry>) history) {
      int delta = Math.abs(hourOfDay - next.hourOfDay);
      // Hours within one of each other match, including across midnight: 23 and 0 differ by 23.
      // For example, hour 8 with history hours 7, 9 and 20 gives 3/11.
      boolean match = (delta <= 1) || (delta >= 23);
      count += match ? 1 : 0;
    }
    return 1.0f * count / (8 + history.size());
  }

  /**
   * Returns a non-zero estimate for the probability score for the given
   * place.  Uses a kernel-density estimate over the distances from the
   * given location to each recorded source.
   */
  private float distanceScore(geo.GeoPoint gps, List history) {
    // Gives 1.0 without a location. Otherwise the 0.1 floor keeps the score non-zero for distant
    // places. The kernel variance 4/n narrows as the history grows.
    float prob = 1.0f;
    if (gps != null) {
      // Kernel density estimate using a moderately-small Gaussian Kernel.
      GeoPoint ptX = GeoPoint.fromFix(gps);
      float kernelLonDegreesLen = (float)
          GeoPoint.unitsPerMeter(1E-6 * gps.getLatitudeE6());
      float degLen = 0.001f / kernelLonDegreesLen;
      float pdfNormFactor = 4f / history.size();
      float pdfFactor = 1f / FloatMath.sqrt(6.2831855f *pdfNormFactor);
      float sum = 0.0f;
      for (DestinationHistoryEntry entry 
              : (List<DestinationHistoryEntry>) history) {
        GeoPoint ptY = GeoPoint.fromFix(entry.source);
        sum = (float) Math.exp(-(ptX.distanceSquared(ptY) * degLen * degLen)
            / (2 * pdfNormFactor)) + sum;
      }
      prob = (sum * pdfFactor) / history.size() + 0.1f;
    }
    return prob;
  }

  /**
   * Boosts the score of the most recent destination if it was chosen less
   * than four hours ago and the current location is not within 500 m of it.
   */
  private float recencyScore(geo.GeoPoint gps, List history) {
    float prob = 0.0f;

    DestinationHistoryEntry last =
        (DestinationHistoryEntry) history.get(history.size() - 1);
    // Negative age from a clock moved back is clamped to 0.
    long delta = Math.max(0,
        timeSource.getTime() - last.timeMillis);
    // Only the place whose latest entry is the newest overall gets a boost. The boost decays
    // linearly from 0.5 to 0 over four hours, so one hour gives 0.375.
    if (last.hourIndex == entryCount - 1) {
      final long FOUR_HOURS_MILLIS = 4 * 60 * 60 * 1000;
      if (delta < FOUR_HOURS_MILLIS) {
        prob = (1.0f - delta / (float) FOUR_HOURS_MILLIS) * 0.5f;
        if (gps != null) {
          GeoPoint pt1 = GeoPoint.fromFix(gps);
          GeoPoint pt2 = GeoPoint.fromFix(last.destination.getPoint());
          // 500 m threshold
          final double recentDist = 500 * pt1.getUnitsPerMeter();
          // No boost while the user is within 500 m of that destination.
          if (pt1.distanceSquared(pt2) <= recentDist * recentDist) {
            prob = 0.0f;
          }
        }
      }
    }

    return prob;
  }

  /**
   * Opens lazily once. On failure it closes, drops both indexes and returns false, so a later call
   * retries.
   */
  private boolean openDatabase() {
    if (database != null) {
      return true;
    }

    long time = SystemClock.uptimeMillis();

    try {
      DestinationHistoryDbHelper dbHelper =
          new DestinationHistoryDbHelper(appContext, tableName);
      database = dbHelper.getWritableDatabase();

      // Erase entries older than 60 days.
      final String limitExpr = "time<=?";
      // 60 days is 5,184,000,000 ms, which is beyond int range, hence 1000L.
      long limit = timeSource.getTime() - 60 * 1000L * 60 * 60 * 24;
      final String[] limitArgs = new String[]{String.valueOf(limit)};
      database.delete("destination_history", limitExpr, limitArgs);

      historyByKey = new HashMap();
      historyByName = new HashMap();
      entryCount = 0;

      // Read up to 500 entries, ordered by time, into the index.
      final int size = 500;
      // Descending order with a limit selects the 500 newest remaining entries. They are read from
      // the last row back so loading runs in time order and keeps each place list newest-last.
      Cursor cursor = database.query(
          "destination_history",
          DestinationHistoryEntry.COLUMNS,
          null,
          null,
          null,
          null,
          "time DESC",
          String.valueOf(size));

      if (cursor.moveToLast()) {
        do {
          addEntry(DestinationHistoryEntry.fromCursor(entryCount, cursor));
        } while (cursor.moveToPrevious());
      }
      cursor.close();

    } catch (RuntimeException rte) {
      Logger.warn("DestinationHistory", "Exception opening database: " + rte);
      close();
      historyByKey = null;
      historyByName = null;
      return false;
    }
    long diff = SystemClock.uptimeMillis() - time;

    return true;
  }

  /**
   * Adds the specified entry to the location index.
   */
  private void addEntry(DestinationHistoryEntry entry) {
    // The entry's index was taken from entryCount before this increment, so indexes run 0, 1, 2 in
    // load order.
    PlaceKey key = new PlaceKey(entry.destination);
    List history = groupFor(key);
    history.add(entry);
    entryCount++;
  }

  /**
   * Searches the location index for a canonical set of previous sources
   * for the specified target.  If none is found, creates an empty list
   * and returns it.  If one is found, returns it.
   */
  private List groupFor(PlaceKey target) {
    // Places are bucketed by lowercased label, with null as "". The first key in the bucket that
    // isNear the target shares its list. The same name far away gets a new list.
    String nameKey = (target.label == null) ? "" : target.label.toLowerCase();
    List history = (List) historyByName.get(nameKey);
    if (history != null) {
      Iterator scan = history.iterator();
      while (scan.hasNext()) {
        PlaceKey next = (PlaceKey) scan.next();
        if (target.isNear(next)) {
          return (List) historyByKey.get(next);
        }
      }
      history.add(target);
    } else {
      history = new ArrayList(1);
      history.add(target);
      historyByName.put(nameKey, history);
    }

    // New entry list for this place.
    List index = new ArrayList();
    historyByKey.put(target, index);
    return index;
  }
}

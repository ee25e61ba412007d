package com.google.googlenav;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.PreferenceReader;
import log.Logger;
import log.UserEventReporter;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracks how many hits you get from a cache, and how many requests you
 * actually have to do.
 */
public class CacheHitStats {
  /**
   * Used for aggregating statistics for all caches.
   */
  private static List<CacheHitStats> stats;

  /**
   * The key for this cache.
   */
  private final String key;

  /**
  * The stats to load, in order. You need to add a key for each cache
  * type.
  */
  private static final String[] statKeys = {"c", "v"};

  /**
   * Totals for the whole run. The pending fields hold only what has not been reported yet.
   */
  private int cacheHits = 0;
  private int cacheMisses = 0;

  private int pendingHits = 0;
  private int pendingMisses = 0;

  private int refreshes = 0;
  private int pendingRefreshes = 0;

  /**
   * The number of hits this instance had the time it was persisted to disk.
   */
  private int persistedHits = 0;
  /**
   * The number of misses this instance had the time it was persisted to disk.
   */
  private int persistedMisses = 0;

  /**
   * Creates a new stats object.
   * @param key the key to use to retrieve this stat set.
   */
  private CacheHitStats(String key) {
    this.key = key;
  }

  /**
   * Returns the stats for the specified cache.
   * @param cacheType the cache type (an index into {@link #statKeys}).
   * @return a stats object.
   */
  public synchronized static CacheHitStats forIndex(byte cacheType) {
    // Loaded once, under the class lock, on the first call.
    if (stats == null) {
      stats = loadStats();
    }
    // A type of statKeys.length or more gives null.
    return cacheType >= stats.size() ? null : stats.get(cacheType);
  }

  /**
   * Reports that the cache was refreshed.
   */
  public void recordRefresh() {
    // Refreshes never trigger a report. They go out with the next flush caused by a hit or a miss.
    synchronized (this) {
      refreshes++;
      pendingRefreshes++;
    }
  }

  /**
   * Records that the cache had what we asked for.
   */
  public void recordHit() {
    synchronized (this) {
      cacheHits++;
      pendingHits++;
    }
    // Flush runs outside the lock so reporting does not block other recorders.
    flush(false);
  }

  /**
   * Records that the cache did not have what we asked for.
   */
  public void recordMiss() {
    synchronized (this) {
      cacheMisses++;
      pendingMisses++;
    }
    flush(false);
  }

  /**
   * Loads a set of stats.
   * @return the loaded stats, or new stats if they failed to load.
   */
  private static List<CacheHitStats> loadStats() {
    DataInput is = PreferenceReader.read("CacheHitStats");
    List<CacheHitStats> loadedStats = new ArrayList<CacheHitStats>();
    if (is != null) {
      try {
        // Only format 2 is read: five ints per key, in statKeys order. Any other version leaves
        // the list empty, so defaults are used.
        int version = is.readInt();
        if (version == 2) {
          for (int i = 0; i < statKeys.length; i++) {
            CacheHitStats stat = new CacheHitStats(statKeys[i]);
            stat.cacheHits = is.readInt();
            stat.cacheMisses = is.readInt();
            stat.persistedHits = is.readInt();
            stat.persistedMisses = is.readInt();
            stat.refreshes = is.readInt();
            loadedStats.add(stat);
          }
        }
      } catch (IOException e) {
        // Well, you won't get previous stats.
        Logger.logException("STATS", e);
        // Removes the stored data so the next load starts clean. The partial list is replaced
        // below.
        Config.getInstance().getPreferenceStore().remove("CacheHitStats");
      }
    }
    // Covers a missing stream, an unknown version and a partial read.
    if (loadedStats.size() != statKeys.length) {
      // Optimistic population failed. Create clean stats.
      loadedStats.clear();
      for (int i = 0; i < statKeys.length; i++) {
        CacheHitStats stat = new CacheHitStats(statKeys[i]);
        loadedStats.add(stat);
      }
    }
    return loadedStats;
  }

  /**
   * Flushes the stats to event reporting.
   * @param checkRoom whether to report any pending counts, not only once
   *     more than 50 have gathered.
   */
  private void flush(boolean checkRoom) {
    int hits, misses, refreshInfo;
    synchronized (this) {
      hits = pendingHits;
      misses = pendingMisses;
      refreshInfo = pendingRefreshes;
      // With checkRoom false, reports only once more than 50 have gathered: 30 hits and 21 misses
      // report, 25 and 25 do not.
      if (hits + misses <= 50
          && !(checkRoom && (hits + misses) > 0)) {
        return;
      }
      // Cleared under the lock so two callers cannot report the same counts.
      pendingHits = 0;
      pendingMisses = 0;
      pendingRefreshes = 0;
    }
    // For example, 40 hits, 11 misses and no refreshes give "|f=40|m=11|". Zero counts are left
    // out.
    StringBuilder sb = new StringBuilder();
    if (hits > 0) {
      sb.append("|");
      sb.append("f");
      sb.append("=");
      sb.append(hits);
    }
    if (misses > 0) {
      sb.append("|");
      sb.append("m");
      sb.append("=");
      sb.append(misses);
    }
    if (refreshInfo > 0) {
      sb.append("|");
      sb.append("r");
      sb.append("=");
      sb.append(refreshInfo);
    }
    sb.append("|");
    UserEventReporter.logEventWithDetail(22, key, sb.toString());
  }

  /**
   * Returns the number of cache hits loaded from storage.
   */
  public synchronized int getPersistedHits() {
    return persistedHits;
  }

  /**
   * Returns the number of cache misses loaded from storage.
   */
  public synchronized int getPersistedMisses() {
    return persistedMisses;
  }
}

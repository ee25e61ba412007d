package com.google.googlenav.common.util;

import com.google.googlenav.common.Clock;
import com.google.googlenav.common.Config;

/**
 * Simple utilities for examining memory usage.
 */
public class MemoryStats {

  /**
   * Time between refreshes of totalMemory() and freeMemory() when the last
   * refresh was fast.
   */
  private static final int MIN_REFRESH_PERIOD_MILLIS = 200;

  /**
   * Time between refreshes when the last refresh was slow.
   */
  private static final int SLOW_REFRESH_PERIOD_MILLIS = 3000;

  /**
   * If the refresh takes at least this time then SLOW_REFRESH_PERIOD_MILLIS
   * is used before the next refresh.
   */
  private static final int MAX_ACCEPTABLE_REFRESH_DELAY_MILLIS = 50;

  /**
   * The last free memory value obtained.
   */
  private static int freeBytes = 0;

  /**
   * The last total memory value obtained.
   */
  private static int totalBytes = 0;

  /**
   * The soonest next time that we can update memory stats due to throttle
   * control.
   */
  private static long nextRefreshTime = Long.MIN_VALUE;

  /**
   * Refresh memory values, while honouring throttle control.
   */
  private static void refresh() {
    // Cached values are reread at most every 200 ms, or 3000 ms after a read that took 50 ms or
    // more.
    Clock clock = Config.getInstance().getClock();
    long now = clock.currentTimeMillis();

    // nextRefreshTime starts at Long.MIN_VALUE, so the first call always reads.
    if (now >= nextRefreshTime) {
      // Grab new values since it's a reasonable time to do so.
      Runtime runtime = Runtime.getRuntime();
      // Truncated to int, so the values only hold below 2^31 bytes.
      freeBytes = (int) runtime.freeMemory();
      totalBytes = (int) runtime.totalMemory();

      // Times the Runtime calls with the same clock, to choose the next delay.
      int refreshTime = (int) (clock.currentTimeMillis() - now);

      // If the last refresh took too long then increase the time between
      // refreshes.
      int nextRefreshDelay =
          refreshTime < MAX_ACCEPTABLE_REFRESH_DELAY_MILLIS
              ? MIN_REFRESH_PERIOD_MILLIS
              : SLOW_REFRESH_PERIOD_MILLIS;
      // The delay is counted from when this refresh started.
      nextRefreshTime = now + nextRefreshDelay;
    }
  }

  /**
   * @return the number of free bytes in the VM heap
   */
  public static int getFreeBytes() {
    refresh();
    return freeBytes;
  }

  /**
   * @return the total number of bytes in the VM heap
   */
  public static int getTotalBytes() {
    refresh();
    return totalBytes;
  }

  /**
   * @return the number of bytes currently used in VM
   */
  public static int getUsedBytes() {
    refresh();
    // Both fields come from the same refresh, so they are consistent with each other.
    return totalBytes - freeBytes;
  }

  /**
   * @return the percentage of memory used in heap (0-100)
   */
  public static int getUsedPercent() {
    refresh();
    return (int) (((totalBytes - freeBytes) * 100.0) / totalBytes);
  }

  /**
   * Converts bytes to kilobytes. This method implements the convention that 1 KB = 1024 bytes.
   * 
   * @param bytes
   *          the number of bytes
   * @return the number of kilobytes, rounded to the nearest kilobyte using standard rounding rules
   */
  public static int toKilobytes(int bytes) {
    // Adding 512 rounds half up: 1535 gives 2047 >> 10 = 1, and 1536 gives 2048 >> 10 = 2.
    return (bytes + 512) >> 10;
  }

  /**
   * Returns a human-readable representation of the specified number of bytes, in kilobytes. This
   * is more appropriate than using String.valueOf(toKilobytes(bytes)), since it is easier to
   * recognize the unit.
   * 
   * @param bytes
   *          the number of bytes
   * @return the number of kilobytes, rounded using standard rules to the nearest kilobyte, followed
   *         by the suffix "KB"
   */
  public static String formatKilobytes(int bytes) {
    return "" + toKilobytes(bytes) + "KB";
  }

  /**
   * Return a pretty-printed representation of a number of bytes. It will scale to KB and MB as
   * appropriate. Implements the convention that 1 M = 1048576 bytes.
   */
  public static String formatSize(int bytes) {
    String result = null;
    // Comparisons are strict, so exactly 1024 bytes prints "1024B".
    if (bytes > 1024 * 1024) {
      int units = bytes / (1024 * 1024);
      // Below ten units, one decimal is shown, computed from the size in tenths of a unit. bytes *
      // 10 is only computed in that range, so it stays far from int overflow.
      if (units < 10) {
        int m = bytes * 10 / (1024 * 1024);
        result = m / 10 + "." + m % 10 + "MB";
      }
      else {
        result = units + "MB";
      }
    }
    else if (bytes > 1024) {
      int units = bytes / 1024;
      if (units < 10) {
        int k = bytes * 10 / 1024;
        result = k / 10 + "." + k % 10 + "KB";
      }
      else {
        result = units + "KB";
      }
    }
    else {
      result = "" + bytes + "B";
    }
    return result;
  }
  
}

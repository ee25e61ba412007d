/*
 * Reads the device clock and default calendar; getCount gives Calendar's day of week (1–7) and
 * getKind the 24-hour hour (0–23).
 */
package com.google.android.maps.dalrorio.app;

import java.util.Calendar;

/**
 * Proxies the system clock to provide current-timestamp-related
 * information.
 */
class SystemTimeSource implements Countable {

  @Override
  public long getTime() {
    return System.currentTimeMillis();
  }

  @Override
  public int getCount() {
    return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
  }

  @Override
  public int getKind() {
    return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
  }
}

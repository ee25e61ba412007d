/*
 * Parses and formats ISO 8601 dates and date-times, storing the result as UTC epoch milliseconds
 * plus a flag for whether a time was given. parse borrows a cached GMT calendar. parseDate fills
 * the year, month and day and returns the rest of the string, and parseTime fills the clock fields
 * and returns a zone offset that is added to the calendar's instant. format borrows the same cache
 * to print the value back in UTC with zero-padded fields.
 */
package com.google.googlenav.common.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Represents an ISO8601/RFC3339 date, or date-time.
 * 
 * In other words: {@code YYYY-mm-dd'T'HH:MM:SS.sss'Z'} if time is included, otherwise
 * {@code YYYY-mm-dd}.
 */
public class Iso8601DateTime {

  /**
   * One instance is created at class load and thrown for every format failure, so its stack trace
   * shows class initialization rather than the failing call.
   */
  private static final NumberFormatException invalidFormatError =
      new NumberFormatException("Invalid date/time format.");

  static final String[] dayNames = { "Sun", "Mon", "Tue", " Wed", "Thu", "Fri", "Sat" };

  static final String[] monthNames = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug",
                                      "Sep", "Oct", "Nov", "Dec" };

  private long millis;

  /**
   * True when the parsed text had a time part; format then prints the time, and equals compares
   * this flag too.
   */
  private boolean hasTime;

  /**
   * Holds at most one idle calendar for reuse; it is null while a caller holds that calendar.
   */
  private static Calendar calendarCache;

  private Iso8601DateTime(long millis, boolean hasTime) {
    super();
    this.millis = millis;
    this.hasTime = hasTime;
  }

  /**
   * Hands out the cached calendar and clears the slot, so two callers never share one. Otherwise
   * it builds a fresh non-lenient GMT calendar, whose out-of-range fields fail later in getTime.
   */
  private static synchronized Calendar acquireCalendar() {
    Calendar result;
    if (calendarCache == null) {
      result = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
      result.setLenient(false);
    } else {
      result = calendarCache;
      calendarCache = null;
    }
    return result;
  }

  private synchronized static void releaseCalendar(Calendar cal) {
    calendarCache = cal;
  }

  /**
   * Expects 'T' or 't', then hours, minutes and seconds as two digits each with optional colons,
   * so at least seven characters. Returns the milliseconds to add to the GMT instant, which is
   * zero with no zone or with Z.
   */
  private static long parseTime(String s, Calendar cal) {
    if (s.length() < 7) {
      throw Iso8601DateTime.invalidFormatError;
    }
    char firstChar = s.charAt(0);
    if (s.length() < 7 || (firstChar != 'T' && firstChar != 't')) {
      throw Iso8601DateTime.invalidFormatError;
    }
    s = s.substring(1);
    try {
      // The hours digit.
      int n = Integer.parseInt(s.substring(0, 2));
      if (n > 23) {
        throw Iso8601DateTime.invalidFormatError;
      }
      cal.set(Calendar.HOUR_OF_DAY, n);
      if (s.charAt(2) == ':') {
        s = s.substring(3);
      } else {
        s = s.substring(2);
      }
      // The minutes digit.
      n = Integer.parseInt(s.substring(0, 2));
      if (n > 59) {
        throw Iso8601DateTime.invalidFormatError;
      }
      cal.set(Calendar.MINUTE, n);
      if (s.charAt(2) == ':') {
        s = s.substring(3);
      } else {
        s = s.substring(2);
      }
      // The seconds digit.
      n = Integer.parseInt(s.substring(0, 2));
      if (n > 59) {
        throw Iso8601DateTime.invalidFormatError;
      }
      cal.set(Calendar.SECOND, n);
      s = s.substring(2);

      // Upcoming seconds decimal digits.
      cal.set(Calendar.MILLISECOND, 0);
    } catch (NumberFormatException nfe) {
      throw Iso8601DateTime.invalidFormatError;
    } catch (IndexOutOfBoundsException e) {
      throw Iso8601DateTime.invalidFormatError;
    }

    // What remains after the seconds is an optional fraction followed by an optional zone.
    int lengthW = s.length();
    long result = 0;
    try {
      if (lengthW > 0) {
        int i = 0;
        if (s.charAt(0) == '.') { // Check for fraction

          if (Character.isDigit(s.charAt(1))) {
            i = 2;
          } else {
            throw Iso8601DateTime.invalidFormatError;
          }

          // Parse the seconds decimal.
          int milliseconds = 100 * Character.digit(s.charAt(1), 10);
          // Each further digit is worth a tenth of the one before. For .1234 this gives 100 + 20 +
          // 3, and the fourth digit meets divisor 0 and adds nothing, so the result is 123 ms.
          int divisor = 100;

          while (i < s.length() && Character.isDigit(s.charAt(i))) {
            // We only convert the first three numbers
            // to ms and then we ignore the rest.
            divisor /= 10;
            milliseconds += divisor * Character.digit(s.charAt(i), 10);
            i++;
          }
          cal.set(Calendar.MILLISECOND, milliseconds);
        }

        // Parse the time zone (if exists).
        if (i < s.length()) {
          String u = s.substring(i);
          if ((u.charAt(0) == 'Z' || u.charAt(0) == 'z') && u.length() == 1) {
            // This is the default case.
            return result;
          } else if (u.length() == 6
                     && (u.charAt(0) == '+' || u.charAt(0) == '-')
                     && u.charAt(3) == ':') {
            // The time has a TZ modifier.
            int tzHours = Integer.parseInt(u.substring(1, 3));
            int tzMinutes = Integer.parseInt(u.substring(4, 6));
            // For +05:30 this gives 330 minutes, which is 19800000 ms, negated to -19800000
            // because a clock ahead of UTC must be moved back to reach UTC.
            result = tzHours * 60 + tzMinutes;
            result *= 60000; // convert minutes to milliseconds
            if (u.charAt(0) == '+') {
              result = -result; // modifier acts in opposite direction to date
                                // TZ modifier
            }
          } else {
            throw Iso8601DateTime.invalidFormatError;
          }
        }
      }

    } catch (IndexOutOfBoundsException e) {
      throw Iso8601DateTime.invalidFormatError;
    } catch (NumberFormatException e) {
      throw Iso8601DateTime.invalidFormatError;
    }
    return result;
  }

  /*
   * Parses the date part into the calendar and returns the rest of the string.
   */
  private static String parseDate(String s, Calendar cal) {
    // Reads a four-digit year, then a two-digit month and day, each optionally preceded by a
    // hyphen; the length checks ensure enough characters follow a hyphen.
    try {
      int len = s.length();
      int index = 0;
      if (len < 8) {
        throw Iso8601DateTime.invalidFormatError;
      }
      int n = Integer.parseInt(s.substring(index, index + 4));
      cal.set(Calendar.YEAR, n);
      index += 4;
      if (s.charAt(index) == '-') {
        if (s.length() >= index + 5) {
          index += 1; // Check for delimeters.
        } else {
          throw Iso8601DateTime.invalidFormatError;
        }
      }
      n = Integer.parseInt(s.substring(index, index + 2));
      cal.set(Calendar.MONTH, n - 1); // January is month number zero, so subtract one when converting month to zero-based numbering
      index += 2;
      if (s.charAt(index) == '-') {
        if (s.length() >= index + 3) {
          index += 1; // Check for delimeters.
        } else {
          throw Iso8601DateTime.invalidFormatError;
        }
      }
      n = Integer.parseInt(s.substring(index, index + 2));
      cal.set(Calendar.DATE, n);

      // Anything after the day, such as the T part, goes to parseTime; an empty rest means the
      // value is a date only.
      s = s.substring(index + 2); // return the rest
    } catch (NumberFormatException nfe) {
      throw Iso8601DateTime.invalidFormatError;
    }
    return s;
  }

  public static Iso8601DateTime parse(String s) {
    boolean hasTime = false;
    // Eight characters is the shortest date, YYYYMMDD with no hyphens.
    if (s == null || s.length() < 8) {
      throw Iso8601DateTime.invalidFormatError;
    }
    Calendar cal = acquireCalendar();
    s = Iso8601DateTime.parseDate(s, cal);
    long offset = 0;
    // Date-only values are set to midnight UTC; the reset is needed because a reused calendar
    // still holds the previous caller's time.
    if (s.length() > 0) {
      hasTime = true;
      offset = Iso8601DateTime.parseTime(s, cal);
    } else {
      // Set to 00:00:00.000
      cal.set(Calendar.HOUR_OF_DAY, 0);
      cal.set(Calendar.MINUTE, 0);
      cal.set(Calendar.SECOND, 0);
      cal.set(Calendar.MILLISECOND, 0);
    }

    Iso8601DateTime instance = null;

    try {

      // The non-lenient calendar rejects impossible values here, such as day 31 in a thirty-day
      // month, and the resulting IllegalArgumentException becomes the format error.
      instance = new Iso8601DateTime(offset + cal.getTime().getTime(), hasTime);
    } catch (IllegalArgumentException e) {
      throw Iso8601DateTime.invalidFormatError;
    } finally {
      Iso8601DateTime.releaseCalendar(cal);
    }

    return instance;
  }

  public boolean equals(Object o) {
    boolean result = false;
    if (o instanceof Iso8601DateTime) {
      Iso8601DateTime i = (Iso8601DateTime) o;
      if (i.millis == this.millis && i.hasTime == this.hasTime) {
        result = true;
      }
    }
    return result;
  }

  public int hashCode() {
    return new Long(millis).hashCode();
  }

  public String toString() {
    return Iso8601DateTime.format(millis, hasTime);
  }

  /**
   * Prints in UTC as YYYY-MM-DD and, with includeTime, THH:MM:SS, adding .sss only when the
   * milliseconds are nonzero, then Z.
   */
  public static String format(long millis, boolean includeTime) {
    StringBuilder sb = new StringBuilder();
    Calendar cal = acquireCalendar();
    cal.setTime(new Date(millis));
    appendPadded(sb, cal.get(Calendar.YEAR), 4);
    sb.append('-');
    appendPadded(sb, cal.get(Calendar.MONTH) + 1, 2);
    sb.append('-');
    appendPadded(sb, cal.get(Calendar.DATE), 2);
    if (includeTime) {
      sb.append('T');
      appendPadded(sb, cal.get(Calendar.HOUR_OF_DAY), 2);
      sb.append(':');
      appendPadded(sb, cal.get(Calendar.MINUTE), 2);
      sb.append(':');
      appendPadded(sb, cal.get(Calendar.SECOND), 2);
      if (cal.get(Calendar.MILLISECOND) != 0) {
        sb.append('.');
        appendPadded(sb, cal.get(Calendar.MILLISECOND), 3);
      }
      sb.append('Z');
    }
    releaseCalendar(cal);
    return sb.toString();
  }

  /**
   * Writes exactly size digits, zero-filled on the left and keeping the low-order ones, with a
   * leading minus for negatives; 7 with size 3 gives 007.
   */
  private static void appendPadded(StringBuilder sb, int num, int size) {
    if (num < 0) {
      sb.append('-');
      num = -num;
    }
    char[] buf = new char[size];
    for (int i = size - 1; i >= 0; i--) {
      buf[i] = (char) ('0' + (num % 10));
      num /= 10;
    }
    sb.append(buf);
  }

  public long getMillis() {
    return millis;
  }
}

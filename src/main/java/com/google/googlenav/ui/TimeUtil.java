package com.google.googlenav.ui;

import com.google.googlenav.AppConfig;
import com.google.googlenav.OpeningHours;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.TimeProto;
import directions.DirectionsRoute;
import util.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Functions to aid in converting between different ways of representing
 * times.
 * 
 */
public class TimeUtil {

  /**
   * Read by isStale and isPastTimeOfDay; FakeClock implements the same interface.
   */
  private static Clock clock = new WallClock();

  /**
   * Returns whether the given time falls on a different day than the current
   * server time, both seen in the device's current timezone offset.
   */
  public static boolean isDifferentDay(ProtoBuf time) {
    return isDifferentDay(time, Config.getInstance().getClock().currentTimeMillis(),
        getTimeZoneOffset());
  }

  /**
   * Returns true if the offset of the given time differs from the local
   * offset, or if the given time and the current time fall on different days.
   * 
   * @param time The time proto to compare.
   * @param nowMillis The current time in milliseconds since the epoch.
   * @param localOffsetMillis The local timezone offset in milliseconds.
   */
  protected static boolean isDifferentDay(ProtoBuf time, long nowMillis,
      int localOffsetMillis) {
    int offsetMillis = getOffsetMillis(time);
    // Differing offsets always count as different days, before any dates are compared.
    if (offsetMillis != localOffsetMillis) {
      return true;
    }

    // Both instants are shifted by their offsets and read in GMT, so the fields are wall-clock
    // dates. For example, 23:30 GMT with a +60 minute offset reads as the next day.
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    calendar.setTime(new Date(localOffsetMillis + nowMillis));
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);

    long timeMillis = getEpochMillis(time);
    calendar.setTime(new Date(timeMillis + offsetMillis));
    return calendar.get(Calendar.DAY_OF_MONTH) != day
        || calendar.get(Calendar.MONTH) != month
        || calendar.get(Calendar.YEAR) != year;
  }

  /**
   * Formats an absolute time suitable for display to the user.
   * 
   * @param calendar An absolute time to format.
   */
  public static String formatTime(Calendar calendar) {
    return TimeUtil.formatTimeWithPeriod(calendar, false);
  }

  /**
   * Formats an absolute time suitable for display to the user.
   * 
   * @param calendar An absolute time to format.
   * @param includePeriodMarker Whether to always include the AM or PM marker
   */
  public static String formatTimeWithPeriod(Calendar calendar,
      boolean includePeriodMarker) {
    int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
    int minuteOfHour = calendar.get(Calendar.MINUTE);
    // In 12-hour mode hour 0 shows as 12 and hour 13 as 1. The resource is chosen by whether the
    // hour is 12 or more.
    if (AppConfig.uses12HourClock()) {
      String format;
      if (includePeriodMarker) {
        format = hourOfDay >= 12 ? StringResources
            .getString(1485)
            : StringResources
                .getString(1483);
      } else {
        format = hourOfDay >= 12 ? StringResources
            .getString(1484)
            : StringResources
                .getString(1482);
      }
      hourOfDay %= 12;

      return StringUtil.format(format, new String[] {
          Integer.toString(hourOfDay == 0 ? 12 : hourOfDay), padInteger(minuteOfHour) });
    } else {
      return StringUtil.format(StringResources
          .getString(1486), new String[] { padInteger(hourOfDay),
          padInteger(minuteOfHour) });
    }
  }

  private static String padInteger(int value) {
    // Only values below 10 are padded: 7 gives "07", 12 gives "12".
    return value < 10 ? "0" + value : "" + value;
  }

  /**
   * See {@link #formatProtoTimeWithPeriod(ProtoBuf, boolean)}.
   */
  public static String formatProtoTime(ProtoBuf time) {
    return formatProtoTimeWithPeriod(time, false);
  }

  /**
   * Formats a time proto suitable for display to the user, or returns an
   * empty string if it has no time.
   * 
   * @param offset The time proto to format.
   * @param includePeriodMarker Whether to always include the AM or PM marker.
   */
  public static String formatProtoTimeWithPeriod(ProtoBuf offset,
      boolean includePeriodMarker) {
    // A null proto, or one without field 1, yields "" rather than a time.
    if (offset != null && offset.has(1)) {
      return formatTimeWithPeriod(toCalendar(offset), includePeriodMarker);
    }
    return "";
  }

  /**
   * Formats the month and day of a time proto, or returns an empty string if
   * it has no time.
   * 
   * @param offset The time proto to format.
   */
  public static String formatProtoMonthDay(ProtoBuf offset) {
    if (offset != null && offset.has(1)) {
      return TimeUtil.formatMonthDay(toCalendar(offset));
    }
    return "";
  }

  /**
   * @param offset Compute the epoch time with offset
   */
  private static Calendar toCalendar(ProtoBuf offset) {
    // Epoch millis plus the proto offset, read in GMT, so the calendar fields show the wall-clock
    // time at that offset.
    long timeSeconds = getEpochMillis(offset);
    int offsetMillis = getOffsetMillis(offset);
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    calendar
        .setTime(new Date(timeSeconds + offsetMillis));
    return calendar;
  }

  /**
   * @param offset Get the epoch time of offset.
   * @return value in milliseconds
   */
  public static long getEpochMillis(ProtoBuf offset) {
    // Field 1 holds seconds: 1500 becomes 1500000 ms.
    return offset.getLong(1) * 1000L;
  }

  /**
   * @param offset Get the time offset (milliseconds)
   * @return offset Value in milliseconds
   */
  private static int getOffsetMillis(ProtoBuf offset) {
    // Field 2 holds minutes: 60 becomes 3600000 ms.
    return offset.getInt(2) * 60000;
  }

  /**
   * Formats an absolute date suitable for display to the user.
   * 
   * @param calendar An absolute date, expected to be in the GMT timezone id.
   */
  public static String formatMonthDay(Calendar calendar) {
    // Calendar months start at 0, so one is added.
    int monthOfYear = calendar.get(Calendar.MONTH) + 1;
    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

    return StringUtil.format(StringResources
        .getString(222),
        new String[] { Integer.toString(monthOfYear),
            Integer.toString(dayOfMonth) });
  }

  /**
   * Formats a duration in seconds for display to the user. Will not show
   * duration in seconds.
   * 
   * @param seconds A duration in seconds.
   */
  public static String formatDuration(int seconds) {
    return formatDurationWithOptions(seconds, false);
  }

  /**
   * Formats a duration in seconds for display to the user. Will not show
   * duration in seconds.
   * 
   * @param duration A duration in seconds.
   * @param useShortConversion Whether to show only days and hours when the
   *        duration is at least one day.
   */
  public static String formatDurationWithOptions(int duration,
      boolean useShortConversion) {
    // Anything under a minute, including zero or negative values, is shown as one minute.
    if (duration < 60) {
      // Don't show less than a 1 min.
      duration = 60;
    }

    // Leftover seconds are dropped. For example, 90061 gives 1 day, 1 hour and 1 minute, and 3599
    // gives 59 minutes.
    int numDays = duration / 86400;
    int numHours = duration % 86400
        / 3600;
    int numMin = duration % 3600
        % 3600 / 60;

    if (numDays > 0) {
      // if days
      if (useShortConversion) {
        return StringUtil.format(StringResources
            .getString(262),
            new String[] { Integer.toString(numDays),
                Integer.toString(numHours) });
      } else {
        return StringUtil.format(StringResources
            .getString(263),
            new String[] { Integer.toString(numDays),
                Integer.toString(numHours), Integer.toString(numMin) });
      }
    } else if (numHours > 0) {
      // if hours
      return StringUtil.format(StringResources
          .getString(264), new String[] {
          Integer.toString(numHours), Integer.toString(numMin) });
    } else {
      // if min
      return StringUtil.format(StringResources
          .getString(265),
          new String[] { Integer.toString(numMin) });
    }
  }

  /**
   * Gets a protocol buffer representation of the supplied date.
   * 
   * @param d A date whose epoch seconds value is stored in the proto.
   * @return The protocol buffer representation.
   */
  public static ProtoBuf toProto(Date date) {
    ProtoBuf time = new ProtoBuf(TimeProto.TIME);
    // Truncates to whole seconds and sets no offset.
    time.setLong(1, date.getTime() / 1000L);
    return time;
  }

  /**
   * Returns a {@link Date} for the given time proto, shifted by its offset
   * minus the device's current timezone offset.
   * 
   * @param time A time proto to convert to a {@link Date}.
   */
  public static Date getDate(ProtoBuf time) {
    long timeMillis = getEpochMillis(time);
    // Shifts by the proto offset minus the device offset. For example, a proto offset of +120
    // minutes on a device at +60 minutes shifts by +3600000 ms.
    int offsetMillis = getOffsetMillis(time) - getTimeZoneOffset();
    return new Date(timeMillis + offsetMillis);
  }

  /**
   * Gets the current timezone offset for this device.
   * 
   * @return The current offset in ms.
   */
  public static int getTimeZoneOffset() {
    // Uses the offset at the current local moment, so any daylight saving in effect now is
    // included.
    Calendar cal = Calendar.getInstance();
    TimeZone tz = TimeZone.getDefault();
    int year = cal.get(Calendar.YEAR);
    int month = cal.get(Calendar.MONTH);
    int day = cal.get(Calendar.DAY_OF_MONTH);
    int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
    int timeOfDay = cal.get(Calendar.HOUR_OF_DAY) * 3600000 // Hh
        + cal.get(Calendar.MINUTE) * 60000 // mm
        + cal.get(Calendar.SECOND) * 1000; // ss
    int timeZoneOffset = tz.getOffset(GregorianCalendar.AD, year, month, day, dayOfWeek,
        cal.get(Calendar.MILLISECOND) + timeOfDay);
    return timeZoneOffset;
  }
  
  /**
   * Formats a time given in seconds, read in UTC.
   * @param epochSeconds The time in seconds.
   * @return The time formatted as a string.
   */
  public static String formatEpochSeconds(int epochSeconds) {
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    // 345600000 ms is exactly four days, so the shift changes only the date, and the time of day
    // shown is that of epochSeconds.
    calendar.setTime(
      new Date(345600000L + epochSeconds * 1000L));
    return formatTime(calendar);
  }

  /**
   * Returns the number of seconds since the beginning of the week for the
   * given time, using {@link OpeningHours} day indexes.
   * @param time The time in milliseconds since the epoch.
   * @return The number of seconds since the beginning of the week for the provided time.
   */
  public static int getWeekSeconds(long time) {
    Calendar calendar = Calendar.getInstance();
    // Read in the device's default time zone.
    calendar.setTime(new Date(time));
    
    return TimeUtil.toSeconds(
        OpeningHours.protoDowToSelectableDow(calendar.get(Calendar.DAY_OF_WEEK)),
        calendar.get(Calendar.HOUR_OF_DAY),
        calendar.get(Calendar.MINUTE));
  }

  /**
   * Converts a day, hour and minute to seconds.
   */
  public static int toSeconds(int day, int hour, int minute) {
    // Day 1, hour 2, minute 3 gives 93780; a full week stays well inside the int range.
    return day * 24 * 60 * 60
        + hour * 60 * 60
        + minute * 60;
  }

  /**
   * Returns true if something received at the given time is stale.
   * 
   * If {@code serverTimeSec} is zero, it is stale when it was received more
   * than 10 minutes ago. Otherwise it is stale unless the current time is
   * less than 60 seconds after {@code serverTimeSec}.
   * 
   * @param timeReceivedMs the time the data was received, in milliseconds
   * @param serverTimeSec latest server time in seconds, or zero
   */
  public static boolean isStale(long timeReceivedMs, long serverTimeSec) { 
    long someTimeInTheFutureSeconds = 60; // 60 Sec.
    long timeoutMillisWithDeviceTime = 10 * 60 * 1000; // 10 min 

    // Starts stale and is cleared only by the tests below.
    boolean isStale = true;
    long now = clock.now();
    if (serverTimeSec == 0) {
      // Whole seconds are compared after truncation, so 600999 ms elapsed is still fresh. A
      // receipt time later than now is also fresh.
      if ((now - timeReceivedMs) / 1000 <= timeoutMillisWithDeviceTime / 1000) {
        isStale = false;
      }
    } else {
      // Fresh only while now is less than 60 seconds past serverTimeSec.
      if (now / 1000 < serverTimeSec + someTimeInTheFutureSeconds) {
        isStale = false;
      }
    }
    return isStale;
  }
  
  /**
   * Is the time of day of the given time, with its offset, before the
   * current time of day?
   */
  public static boolean isPastTimeOfDay(ProtoBuf offset) {
    // Both sides get the same offset and are reduced to milliseconds into the day, so only times
    // of day are compared; equal times give false.
    return
      (clock.now() + getOffsetMillis(offset)) % 86400000L >
      (getEpochMillis(offset) + getOffsetMillis(offset)) % 86400000L;
  }

  /**
   * Gets the time stored in a route, if set.
   *
   * @param route route to read the time from
   * @return the time, or 0 if not set
   */
  public static long getRouteTime(DirectionsRoute route) {
    // A null route or missing time info gives 0, as does an unset field 1.
    if (route == null || route.getTimeInfo() == null) {
      return 0L;
    }
    return ProtoBufUtil.getLong(route.getTimeProto(), 1, 0L);
  }
}

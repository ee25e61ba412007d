/*
 * Represents one calendar date as a Calendar that is cleared and then set to a year, month and
 * day, so its time fields are zero and it stands for local midnight. Equality, hashing and
 * ordering delegate to that Calendar and so depend on every instance being built this way. It
 * converts to and from a message holding year, zero-based month and day. It also steps by days,
 * counts the days between two dates, lists inclusive ranges and formats itself for display.
 */
package com.google.googlenav.friend.history;

import app.proto.core.ProtoTypesRoute;

import com.google.common.collect.Lists;
import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HistoryDay implements Comparable {

    private final Calendar calendar;

    @Override
    public int compareTo(Object other) {
        return compareDay((HistoryDay) other);
    }

    public static HistoryDay today() {
        return new HistoryDay().addDays(-1);
    }

    public HistoryDay() {
        // Only the date parts of the current time are copied into a cleared Calendar; without
        // clear, the hour, minute and milliseconds would remain, and two instances made a moment
        // apart would not be equal.
        Calendar temp = Calendar.getInstance();
        int year = temp.get(Calendar.YEAR);
        int month = temp.get(Calendar.MONTH);
        int day = temp.get(Calendar.DAY_OF_MONTH);

        this.calendar = Calendar.getInstance();
        this.calendar.clear();
        this.calendar.set(year, month, day);
    }

    public HistoryDay(int year, int month, int day) {
        this.calendar = Calendar.getInstance();
        this.calendar.clear();
        this.calendar.set(year, month, day);
    }

    public HistoryDay(ProtoBuf dateProto) {
        this.calendar = Calendar.getInstance();
        this.calendar.clear();
        // The month in field 2 is zero-based like Calendar.MONTH, matching what toProto writes, so
        // a round trip keeps the same date.
        this.calendar.set(dateProto.getInt(1), dateProto.getInt(2), dateProto.getInt(3));
    }

    public ProtoBuf toProto() {
        ProtoBuf dateProto = new ProtoBuf(ProtoTypesRoute.routeTypeF);
        dateProto.setInt(1, this.calendar.get(Calendar.YEAR));
        dateProto.setInt(2, this.calendar.get(Calendar.MONTH));
        dateProto.setInt(3, this.calendar.get(Calendar.DAY_OF_MONTH));
        return dateProto;
    }

    @Override
    public String toString() {
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");
        return dateFormat.format(this.calendar.getTime());
    }

    public String getDisplayName() {
        // The current date and the day before it each get their own resource string; any other day
        // uses the locale's short date format.
        if (new HistoryDay().equals(this)) {
            return StringResources.getString(679);
        }
        if (new HistoryDay().addDays(-1).equals(this)) {
            return StringResources.getString(682);
        }
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
        return df.format(this.calendar.getTime());
    }

    public String getShortDate() {
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        return df.format(this.calendar.getTime());
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof HistoryDay)) {
            return false;
        }
        // Calendar.equals also compares settings such as the time zone, so days built under
        // different default zones are unequal.
        return ((HistoryDay) other).calendar.equals(this.calendar);
    }

    @Override
    public int hashCode() {
        return this.calendar.hashCode();
    }

    public int compareDay(HistoryDay that) {
        // Orders by the Calendars' millisecond times, so earlier days come first.
        return this.calendar.compareTo(that.calendar);
    }

    public HistoryDay addDays(int numDays) {
        Calendar temp = Calendar.getInstance();
        temp.clear();
        temp.set(this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));

        // Calendar.add carries into month and year, so the last day of a month plus one gives the
        // first of the next; negative counts step back the same way.
        temp.add(Calendar.DAY_OF_MONTH, numDays);
        return new HistoryDay(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), temp.get(Calendar.DAY_OF_MONTH));
    }

    public int daysUntil(HistoryDay that) {
        if (compareDay(that) == 0) {
            return 0;
        }
        // Swaps the arguments when this day is later, so the result is never negative: two days
        // apart gives 2 in either order.
        if (compareDay(that) > 0) {
            return that.daysUntil(this);
        }
        int daysUntil = 0;
        // Steps forward one day at a time until the days are equal, so the cost grows with the
        // distance.
        while (!addDays(daysUntil).equals(that)) {
            daysUntil++;
        }
        return daysUntil;
    }

    public long getMillis() {
        return this.calendar.getTimeInMillis();
    }

    public long getMillisValue() {
        return this.calendar.getTimeInMillis();
    }

    public int getDayOfMonth() {
        return this.calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getMonth() {
        return this.calendar.get(Calendar.MONTH);
    }

    public int getYear() {
        return this.calendar.get(Calendar.YEAR);
    }

    public static List listDaysInRange(HistoryDay startDay, HistoryDay endDay) {
        // Throws when start is after end. Both ends are included, so equal days give one element
        // and a three-day span gives three.
        if (startDay.compareDay(endDay) > 0) {
            throw new IllegalArgumentException("startDay must be <= endDay");
        }
        List<HistoryDay> days = Lists.newArrayList();
        HistoryDay iterator = startDay;
        // Relies on equals, so endDay must be reachable from startDay by whole-day steps.
        while (!iterator.equals(endDay)) {
            days.add(iterator);
            iterator = iterator.addDays(1);
        }
        days.add(endDay);
        return days;
    }

    public String getWeekdayName() {
        // The full weekday name in the default locale.
        return new SimpleDateFormat("EEEE").format(new Date(this.calendar.getTimeInMillis()));
    }
}

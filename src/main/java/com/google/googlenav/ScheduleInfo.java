/*
 * Turns a place's opening hours into a short styled status message for a given time. The
 * constructor reads the hours from field 1, finds the slot at the given time and records when that
 * slot ends. getMessages then picks a resource string by whether the place is open and how far off
 * the change is. Once the time is past the slot's end, or when there is no slot, it returns an
 * empty Vector.
 */
package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.StyledStringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import util.StringUtil;

public class ScheduleInfo
{
  protected static final StyleType titleStyle = StyleType.STYLE_97;
  protected static final StyleType bodyStyle = StyleType.STYLE_116;
  private boolean enabled = true;
  private OpeningHours schedule;
  private OpenStatus currentSlot;
  private long expiryTime;

  public ScheduleInfo(ProtoBuf proto, long time)
  {
    ProtoBuf hours = ProtoBufUtil.getProtoBuf(proto, 1);
    this.schedule = new OpeningHours(hours);
    this.currentSlot = this.schedule.getStatusAt(time);
    // Expiry is in milliseconds: at time 1,000,000 with 600 seconds to the change it is 1,600,000,
    // and it stays -1 when there is no slot.
    long expiry = -1L;
    if (this.currentSlot != null)
      expiry = time + 1000L * this.currentSlot.getSecondsUntilChange();
    this.expiryTime = expiry;
  }

  // Compares the day of month (Calendar field 5) of both times
  protected static boolean isDifferentDay(long firstTime, long secondTime)
  {
    Calendar firstCalendar = Calendar.getInstance();
    firstCalendar.setTime(new Date(firstTime));
    Calendar secondCalendar = Calendar.getInstance();
    secondCalendar.setTime(new Date(secondTime));
    // Calendar.getInstance uses the default time zone, so the result depends on it.
    return firstCalendar.get(Calendar.DAY_OF_MONTH) != secondCalendar.get(Calendar.DAY_OF_MONTH);
  }

  public Vector getMessages(long time)
  {
    if (this.currentSlot != null)
      return buildMessages(time, this.currentSlot.getName(), this.currentSlot.isOpen(), this.currentSlot.getSecondsUntilChange());
    return new Vector();
  }

  private Vector buildMessages(long time, String name, boolean open, int secondsUntilChange)
  {
    if ((isExpired(time)) || (!isEnabled()))
      return new Vector();
    // The 1000L factor keeps each product in long, so large second counts do not overflow int; a
    // change more than 24 hours away gives a message without the name.
    if (secondsUntilChange * 1000L > 86400000L)
    {
      if (open)
        return createMessageVector(StringResources.getString(902));
      return createMessageVector(StringResources.getString(901));
    }
    if (isDifferentDay(time, time + secondsUntilChange * 1000L))
    {
      if (open)
      {
        // For example, an open slot with 72,000 seconds left that ends on another day is
        // 72,000,000 ms, above 18 hours, so string 905 is used.
        if (secondsUntilChange * 1000L > 64800000L)
          return createMessageVector(StringUtil.format(StringResources.getString(905), new String[] { name }));
        return createMessageVector(StringUtil.format(StringResources.getString(906), new String[] { name }));
      }
      return createMessageVector(StringUtil.format(StringResources.getString(904), new String[] { name }));
    }
    if (open)
      return createMessageVector(StringUtil.format(StringResources.getString(906), new String[] { name }));
    return createMessageVector(StringUtil.format(StringResources.getString(903), new String[] { name }));
  }

  private static Vector createMessageVector(String text)
  {
    Vector messages = StyledStringUtil.parseBoldSegments(text, titleStyle, bodyStyle);
    if (messages == null)
    {
      return new Vector();
    }
    // An empty title-styled string is appended after the parsed segments.
    messages.add(StyledString.ofStyledText("", titleStyle));
    return messages;
  }

  public boolean isExpired(long time)
  {
    // With no slot this is always false.
    return (this.currentSlot != null) && (time > this.expiryTime);
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }
}

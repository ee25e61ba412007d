/*
 * Describes the weekdays of a visit from a bit mask in which bit i stands for WEEKDAY_INDEXES[i],
 * starting at Sunday.
 */
package com.google.googlenav.friend.history;

import com.google.googlenav.StringResources;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import util.StringUtil;

public class WeekdayDetail extends HistoryDetail {

  private static final int[] WEEKDAY_INDEXES = {
    Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
    Calendar.FRIDAY, Calendar.SATURDAY
  };

  private int dayMask;

  WeekdayDetail(int dayMask) {
    this.dayMask = dayMask;
  }

  @Override
  String buildText() {
    return buildWeekdayText();
  }

  private String buildWeekdayText() {
    String text;
    // 65 sets bits 0 and 6, Sunday and Saturday, and 62 sets bits 1 to 5, Monday to Friday; each
    // of these masks has its own string.
    if (dayMask == 65) {
      text = StringResources.getString(672);
    } else if (dayMask == 62) {
      text = StringResources.getString(671);
    } else {
      // Use the lowest day set in the mask.
      String[] days = new DateFormatSymbols(Locale.getDefault()).getWeekdays();
      int day = dayMask;
      // Example: mask 20 sets bits 2 and 4, so the loop stops at i 2 and formats Tuesday's name
      // from DateFormatSymbols.
      for (int i = 0; i < WEEKDAY_INDEXES.length; ++i, day >>>= 1) {
        if ((day & 1) != 0) {
          String template = StringResources.getString(670);
          return StringUtil.format(template, new String[] {days[WEEKDAY_INDEXES[i]]});
        }
      }
      // Reached when none of the low seven bits is set, such as with mask 0.
      throw new IllegalArgumentException("Invalid input for dayOfWeek. Value: " + day);
    }
    return text;
  }

}

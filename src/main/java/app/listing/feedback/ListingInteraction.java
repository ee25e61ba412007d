package app.listing.feedback;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ListingInteraction {

  private final Date time;
  private final String docId;

  public ListingInteraction(String docId, Date time) {
    this.docId = docId;
    this.time = time;
  }

  private boolean isSameDay(Date date1, Date date2) {
    // Compares calendar days in the default time zone, not a 24-hour span.
    return date1.getYear() == date2.getYear() 
        && date1.getMonth() == date2.getMonth() 
        && date1.getDate() == date2.getDate();
  }

  /**
   * Return the number of days that have elapsed since the interaction date and the given time.
   */
  public int daysSince(long time) {
    // Truncating division, so 47 hours gives 1; -1 when there is no stored time, and a given time
    // before the interaction gives 0 or less.
    return (this.time == null ? -1 : (int) ((time - this.time.getTime()) / 86400000L));
  }

  /**
   * Format a summary of the time of the interaction in relation to the given time
   * to display to the user.
   */
  public String formatInteractionLabel(String verb, Date timeNow, Context context) {
    try {
      String text = verb  + " ";
      // A null stored time throws here and the catch below returns null.
      if (isSameDay(timeNow, time)) {
        text += "today";
      } else {
        text += new SimpleDateFormat("MMM d, yyyy").format(time);
      }
      String format = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
      text += " at " + new SimpleDateFormat(format).format(time);
      // Show the AM/PM marker in lowercase.
      return text.replace("AM", "am").replace("PM", "pm");
    } catch (Exception e) {
      return null;
    }
  }
}

package transit;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * Format an elapsed duration for display to the suer. Format typically is
 * something like: 5 mins, 10 mins, or 1 hr 20 mins
 * 
 */
public class DurationFormatter {
  // Default strings for formatting.
  private final static DurationStrings defaultStrings =
      new DefaultDurationStrings();
  
  /**
   * Format an duration in seconds as a string.
   */
  public static Spannable format(Context context, final int seconds) {
    return formatWith(context, seconds, defaultStrings);
  }

  /**
   * Format an duration in seconds as a string using the provided strings.
   */
  static Spannable formatWith(Context context, final int seconds,
      final DurationStrings strings) {
    // Do not show values less than 1 minute.
    int wholeSeconds = (seconds < 60) ?
        60 : seconds;
    
    // Example: 90061 seconds is 1 day, 1 hour and 1 minute. Only the days and hours are shown.
    int days = wholeSeconds / (24 * 3600);
    int hours = (wholeSeconds % (24 * 3600)) / 3600;
    int minutes = (wholeSeconds % 3600) % 3600 / 60;
        
    // In order to play fancy games with styling smaller unit text,
    // each case requires that SpannableStringBuilder is used.
    Spannable result;
    if (days > 0) {
      // Values over one day show days and hours.  Minutes are ignored.
      result = formatTwoUnits(context, strings.daysHoursPattern(),
          days, hours, strings);
    } else if (hours > 0) {
      // Values over one hour show hours and minutes.
      result = formatTwoUnits(context, strings.hoursMinutesPattern(),
          hours, minutes, strings);
    } else {
      // Values under one hour show just minutes.
      String prefix = strings.minutesPattern();
      // The minutes pattern must contain {0}; one without it (the strings not loaded) is shown as
      // it is.
      int minStart = prefix.indexOf(UNIT_FIELD);
      SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
      result = builder;
      if (minStart < 0) {
        return result;
      }
      String minutsString = Integer.toString(minutes);
      // minEnd is computed after the replace, because the digits need not be 3 characters long
      // like the token.
      builder.replace(minStart, minStart + UNIT_FIELD.length(), minutsString);
      int minEnd = minStart + minutsString.length();

      applyStyle(context, builder, 0, minStart, strings);
      applyBold(builder, minStart, minEnd);
      applyStyle(context, builder, minEnd, builder.length(), strings);
    }
    
    return result;
  }
  
  private static final String UNIT_FIELD = "{0}";
  private static final String SUBUNIT_FIELD = "{1}";

  /**
   * Formats a message to two units of values and uses the pattern supplied.
   * The pattern must use the {0} token for the first unit and {1} for the
   * second unit. Both values are styled in bold, and the rest of the pattern
   * gets the smaller unit style.
   * @param context Formatting context.
   * @param units Units pattern for format as described above.
   * @param value Value of the first unit.
   * @param subValue Value of the second unit.
   * @param strings Duration string values.
   * @return Formatted message.
   */
  private static Spannable formatTwoUnits(Context context, final String units,
      final int value, final int subValue,
      final DurationStrings strings) {
    String valueString = Integer.toString(value);
    String subValueString = Integer.toString(subValue);
    int rawUnitStart = units.indexOf(UNIT_FIELD);
    int rawSubUnitStart = units.indexOf(SUBUNIT_FIELD);
    int rawUnitSize = UNIT_FIELD.length();
    int rawSubUnitSize = SUBUNIT_FIELD.length();
    SpannableStringBuilder builder = new SpannableStringBuilder(units);
    // A pattern without both tokens (the strings not loaded) is shown as it is.
    if (rawUnitStart < 0 || rawSubUnitStart < 0) {
      return builder;
    }
    builder.replace(rawUnitStart, rawUnitStart + rawUnitSize, valueString);
    // Replacing {0} shifts {1} when {1} comes later: in "{0} hr {1} min" with value 1, position 7
    // becomes 7 - (3 - 1) = 5.
    int cookedSubunitStart = (rawSubUnitStart > rawUnitStart) ?
        rawSubUnitStart - (rawUnitSize - valueString.length()) : rawSubUnitStart;
    builder.replace(cookedSubunitStart,
        cookedSubunitStart + rawSubUnitSize, subValueString);

    // The same correction applies when {1} comes first and shifts {0}.
    int cookedUnitStart = (rawUnitStart > cookedSubunitStart) ?
        rawUnitStart - (rawSubUnitSize - subValueString.length()) : rawUnitStart;
    int cookedUnitEnd;
    int cookedSubunitEnd;
    // From here on, "unit" means the field that comes first in the text, not the first value.
    if (cookedSubunitStart < cookedUnitStart) {
      // Since the subunit is first, swap so the first field is styled first.
      cookedUnitEnd = cookedSubunitStart + subValueString.length();
      cookedSubunitEnd = cookedUnitStart + valueString.length();
      int tmpUnitStart = cookedUnitStart;
      cookedUnitStart = cookedSubunitStart;
      cookedSubunitStart = tmpUnitStart;
    } else {
      // Since the unit is first, keep the order.
      cookedUnitEnd = cookedUnitStart + valueString.length();
      cookedSubunitEnd = cookedSubunitStart + subValueString.length();
    }
    // First section gets the unit style.
    applyStyle(context, builder, 0, cookedUnitStart, strings);
    // First value is in bold.
    applyBold(builder, cookedUnitStart, cookedUnitEnd);
    // Middle section (separator) gets the unit style.
    applyStyle(context, builder, cookedUnitEnd, cookedSubunitStart, strings);
    // Second value is in bold.
    applyBold(builder, cookedSubunitStart, cookedSubunitEnd);
    // Ending section gets the unit style.
    applyStyle(context, builder, cookedSubunitEnd, builder.length(), strings);
    
    return builder;
  }
  
  /**
   * Unit text is drawn at 60% of the normal size.
   */
  private static final float UNIT_SCALE = 0.6f;
  
  /**
   * Add bold style to the range of text in a string builder.
   * @param builder String builder to manipulate.
   * @param start Bold start index.
   * @param end Bold end index (exclusive).
   */
  private static void applyBold(Spannable builder, int start, int end) {
    // Empty ranges get no span.
    if (end > start) {
      StyleSpan spanB = new StyleSpan(Typeface.BOLD);
      builder.setSpan(spanB, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }

  /**
   * Apply unit style to a range of text, relative size on Android.
   * @param context Context for fetching theme color.
   * @param builder Spannable string builder to manipulate.
   * @param start Unit start position.
   * @param end Unit end position (exclusive).
   */
  private static void applyStyle(Context context, Spannable builder,
      int start, int end, DurationStrings strings) {
    if (end > start) {
      // Units are drawn smaller and in a separate color.
      {
        RelativeSizeSpan spanSize = new RelativeSizeSpan(UNIT_SCALE);
        builder.setSpan(spanSize, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      {
        // The color resource is fetched on every call.
        int color = context.getResources().getColor(2131296312);
        ForegroundColorSpan spanFore = new ForegroundColorSpan(color);
        builder.setSpan(spanFore, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
  }
}

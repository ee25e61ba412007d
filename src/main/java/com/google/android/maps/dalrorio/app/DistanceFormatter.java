package com.google.android.maps.dalrorio.app;

import android.content.Context;

import app.speech.messages.DistanceMessage;
import app.speech.messages.PredefinedMessage;
import app.speech.messages.Utterance;

import com.google.android.apps.mapt.R;
import com.google.googlenav.common.BuildInfo;

import directions2.NavigationStep;
import directions2.StepAnnotation;

import util.StringUtil;

import java.util.List;

/**
 * Turns distances in meters into display strings and Utterance labels. Unit system 1 is metric, 2
 * is feet and miles, 3 is yards and miles.
 */
public class DistanceFormatter {

  /**
   * This is always 1, 2 or 3; a units argument of 0 means use this value.
   */
  private final int unitSystem;

  private final String decimalSeparator;

  Context context;

  /**
   * Rules for distance labels in the default unit system.
   * 
   * Note: must be kept in sorted order, from the smallest to the largest.
   */
  private final RuleList feetRulesPrimary = new RuleList(this);

  /**
   * Rules for step labels without detail text in the default unit system.
   * 
   * Note: must be kept in sorted order, from the smallest to the largest.
   */
  private final RuleList feetRulesAlternate = new RuleList(this);

  /**
   * Rules for step labels with detail text in the default unit system.
   * 
   * Note: must be kept in sorted order, from the smallest to the largest.
   */
  private final RuleList feetRulesTertiary = new RuleList(this);

  /**
   * Rules for distance labels in imperial units (feet and miles).
   * 
   * Note: must be kept in sorted order, from the smallest to the largest.
   */
  private final RuleList imperialRulesPrimary = new RuleList(this);

  /**
   * Rules for step labels without detail text in imperial units (feet and
   * miles).
   * 
   * Note: must be kept in sorted order, from the smallest to the largest.
   */
  private final RuleList imperialRulesAlternate = new RuleList(this);

  /**
   * Rules for step labels with detail text in imperial units (feet and miles).
   * 
   * Note: must be kept in sorted order, from the smallest to the largest.
   */
  private final RuleList imperialRulesTertiary = new RuleList(this);

  /**
   * Rules for distance labels in imperial units (yards and miles).
   * 
   * Note: must be kept in sorted order, from the smallest to the largest.
   */
  private final RuleList yardRulesPrimary = new RuleList(this);

  /**
   * Rules for step labels without detail text in imperial units (yards and
   * miles).
   * 
   * Note: must be kept in sorted order, from the smallest to the largest.
   */
  private final RuleList yardRulesAlternate = new RuleList(this);

  /**
   * Rules for step labels with detail text in imperial units (yards and
   * miles).
   * 
   * Note: must be kept in sorted order, from the smallest to the largest.
   */
  private final RuleList yardRulesTertiary = new RuleList(this);

  /**
   * Format for larger imperial distances, big style.
   */
  private final String largeDistanceFormat;

  /**
   * Format for larger imperial distances, short style.
   */
  private final String shortDistanceFormat;

  /**
   * Format for smaller distances in feet, big style.
   */
  private final String mileFormat;

  /**
   * Format for smaller distances in feet, short style.
   */
  private final String mileShortFormat;
  
  /**
   * Format for smaller distances in yards, big style.
   */
  private final String yardFormat;
  
  /**
   * Format for smaller distances in yards, short style.
   */
  private final String yardShortFormat;

  /**
   * Format for larger metric distances, big style.
   */
  private final String feetFormat;

  /**
   * Format for smaller metric distances, big style.
   */
  private final String feetLongFormat;

  /**
   * Format for larger metric distances, short style.
   */
  private final String feetShortFormat;

  /**
   * Format for smaller metric distances, short style.
   */
  private final String feetBriefFormat;

  /**
   * Creates a new <code>DistanceFormatter</code>.
   * @param mainActivityContext the context resources are retrieved from
   * @param units the default measurement system, 'metric', 'imperial' or
   *     'imperial_yards'; if some other value, then metric is assumed
   * @param separator the separator used in formatted numbers, a period or comma
   */
  DistanceFormatter(Context mainActivityContext, String units, String separator) {
    this.context = mainActivityContext;
    // equalsIgnoreCase also accepts a null units string, which falls through to metric.
    if ("imperial".equalsIgnoreCase(units)) {
      unitSystem = 2;
    } else if ("imperial_yards".equalsIgnoreCase(units)) {
      unitSystem = 3;
    } else {
      unitSystem = 1;
    }
    decimalSeparator = separator;
    // Format strings are read once here, so this instance keeps using the strings of this context.
    largeDistanceFormat = context.
        getString(R.string.directions_navigation_distancelabel_large);
    shortDistanceFormat = context.
        getString(R.string.directions_navigation_distancelabel_short);
    mileFormat = context.getString(R.string.directions_navigation_distancelabel_miles);
    mileShortFormat = context.getString(R.string.directions_navigation_distancelabel_miles_short);
    yardFormat = context.getString(R.string.directions_navigation_distancelabel_yards);
    yardShortFormat = context.getString(R.string.directions_navigation_distancelabel_yards_short);
    feetFormat = context.getString(R.string.directions_navigation_distancelabel_feet);
    feetShortFormat = context.getString(R.string.directions_navigation_distancelabel_feet_small);
    feetLongFormat = context.
        getString(R.string.directions_navigation_distancelabel_feet_large);
    feetBriefFormat = context.
        getString(R.string.directions_navigation_distancelabel_feet_brief);
    initRules();
  }

  public DistanceFormatter(Context context) {
    this(context,
        context.getString(R.string.common_directions_units_configuration),
        context.getString(R.string.common_directions_decimal_separator));
  }
  
  /**
   * Initializes the rules for all of the different cases.
   */
  private void initRules() {
    // Rules for the default unit system.
    RuleList[] rules = {feetRulesPrimary, feetRulesAlternate,
        feetRulesTertiary};
    // The three id arrays run parallel to rules: index 0 is primary, 1 alternate and 2 tertiary.
    int[] stringIds = {2131558558, 2131558560, 2131558562};
    int[] pluralIds = {2131623936, 2131623937, 2131623938};
    int[] largeStringIds = {2131558559, 2131558561, 2131558563};
    for (int i = 0; i < rules.length; i++) {
      // Thresholds are in meters and each rule covers distances below its threshold; for example,
      // 120 m first fits the 145 rule and reads "100". Order matters because selectFormat takes
      // the first match.
      rules[i].add(new StringResourceRule(this, 95, stringIds[i], "50"));
      rules[i].add(new StringResourceRule(this, 145, stringIds[i], "100"));
      rules[i].add(new StringResourceRule(this, 190, stringIds[i], "150"));
      rules[i].add(new StringResourceRule(this, 280, stringIds[i], "200"));
      rules[i].add(new StringResourceRule(this, 370, stringIds[i], "300"));
      rules[i].add(new StringResourceRule(this, 460, stringIds[i], "400"));
      rules[i].add(new StringResourceRule(this, 550, stringIds[i], "500"));
      rules[i].add(new StringResourceRule(this, 750, stringIds[i], "600"));
      rules[i].add(new StringResourceRule(this, 950, stringIds[i], "800"));
      // From 950 to 1299 m this rule gives round(d / 1000) = 1. From 1850 m the last rule counts
      // again, so 2400 m gives 2.
      rules[i].add(new PluralResourceRule(this, 1300, pluralIds[i], 1000.0f));
      // Between 1300 and 1849 m a fixed string with no number argument is used.
      rules[i].add(new StringResourceRule(this, 1850, largeStringIds[i], null));
      rules[i].add(new PluralResourceRule(this, Integer.MAX_VALUE,
          pluralIds[i], 1000.0f));
    }

    // Rules for mile units.
    RuleList[] rulesImperial = {imperialRulesPrimary, imperialRulesAlternate,
        imperialRulesTertiary};
    // These arrays use the same index order as rulesImperial. The quarter, half, three-quarter and
    // mile-and-half strings carry their own value, so no unit name is passed.
    int[] feetStringIds = {2131558565, 2131558571, 2131558577};
    int[] milePluralIds = {2131623939, 2131623940, 2131623941};
    int[] quarterMileIds = {2131558567, 2131558573, 2131558579};
    int[] halfMileIds = {2131558568, 2131558574, 2131558580};
    int[] threeQuarterMileIds = {2131558569, 2131558575, 2131558581};
    int[] mileAndHalfIds = {2131558570, 2131558576, 2131558582};
    for (int i = 0; i < rulesImperial.length; i++) {
      // The float thresholds are in meters and the constructor truncates them to int; for example,
      // 28.956001 becomes 28.
      rulesImperial[i].add(
          new StringResourceRule(this, 28.956001f, feetStringIds[i], "50"));
      rulesImperial[i].add(
          new StringResourceRule(this, 44.196f, feetStringIds[i], "100"));
      rulesImperial[i].add(
          new StringResourceRule(this, 57.912003f, feetStringIds[i], "150"));
      rulesImperial[i].add(
          new StringResourceRule(this, 85.344f, feetStringIds[i], "200"));
      rulesImperial[i].add(
          new StringResourceRule(this, 112.776f, feetStringIds[i], "300"));
      rulesImperial[i].add(
          new StringResourceRule(this, 140.20801f, feetStringIds[i], "400"));
      rulesImperial[i].add(
          new StringResourceRule(this, 167.64f, feetStringIds[i], "500"));
      rulesImperial[i].add(
          new StringResourceRule(this, 225.552f, feetStringIds[i], "600"));
      rulesImperial[i].add(
          new StringResourceRule(this, 289.56f, feetStringIds[i], "800"));
      rulesImperial[i].add(
          new StringResourceRule(this, 396.24f, feetStringIds[i], "1000"));
      rulesImperial[i].add(new StringResourceRule(this, 724.2048f, quarterMileIds[i], null));
      rulesImperial[i].add(new StringResourceRule(this, 1126.5408f, halfMileIds[i], null));
      rulesImperial[i].add(new StringResourceRule(this, 1528.8768f, threeQuarterMileIds[i], null));
      // 1609.344 is meters per mile, so the quantity is the distance rounded to whole miles.
      rulesImperial[i].add(new PluralResourceRule(this, 2092.1472f, milePluralIds[i],
          1609.344f));
      rulesImperial[i].add(new StringResourceRule(this, 2896.819f, mileAndHalfIds[i], null));
      rulesImperial[i].add(new PluralResourceRule(this, Integer.MAX_VALUE, milePluralIds[i],
          1609.344f));
    }

    // Rules for yard units.
    RuleList[] rulesYards = {yardRulesPrimary, yardRulesAlternate,
        yardRulesTertiary};
    int[] yardStringIds = {2131558566, 2131558572, 2131558578};
    for (int i = 0; i < rulesYards.length; i++) {
      // The yard lists reuse the mile ids from above, indexed by the same i, so rulesYards must
      // keep the primary, alternate, tertiary order.
      rulesYards[i].add(
          new StringResourceRule(this, 86.868004f, yardStringIds[i], "50"));
      rulesYards[i].add(
          new StringResourceRule(this, 132.58801f, yardStringIds[i], "100"));
      rulesYards[i].add(
          new StringResourceRule(this, 173.73601f, yardStringIds[i], "150"));
      rulesYards[i].add(
          new StringResourceRule(this, 256.032f, yardStringIds[i], "200"));
      rulesYards[i].add(
          new StringResourceRule(this, 338.328f, yardStringIds[i], "300"));
      rulesYards[i].add(new StringResourceRule(this, 724.2048f, quarterMileIds[i], null));
      rulesYards[i].add(new StringResourceRule(this, 1126.5408f, halfMileIds[i], null));
      rulesYards[i].add(new StringResourceRule(this, 1528.8768f, threeQuarterMileIds[i], null));
      rulesYards[i].add(new PluralResourceRule(this, 2092.1472f, milePluralIds[i],
          1609.344f));
      rulesYards[i].add(new StringResourceRule(this, 2896.819f, mileAndHalfIds[i], null));
      rulesYards[i].add(new PluralResourceRule(this, Integer.MAX_VALUE, milePluralIds[i],
          1609.344f));
    }
  }

  /**
   * Gets the unit system to use based on the specified unit system or, if unset
   * (i.e. equal to 0), the unit system used by default.
   * 
   * @param units the unit system
   * @return the units to use
   */
  int resolveUnitSystem(final int units) {
    // 0 means unset. Any other value, even one outside 1 to 3, is returned unchanged:
    // formatDistance then returns an empty string, while the label builders fall back to the
    // metric lists.
    return (units == 0 ? unitSystem : units);
  }

  /**
   * Formats a distance.
   * 
   * @param distance the distance in meters
   * @param units the units to use or 0 if the default unit system should be
   *   used
   * @param round if <code>true</code>, round distance to the nearest distance
   *     increment
   * @param style 1 for the big style, any other value for the short style
   * @return display string for the specified distance
   */
  public String formatDistance(final int distance, final int units,
      final boolean round, final int style) {
    // A negative distance gives an empty string rather than a signed label.
    if (distance < 0) {
      return "";
    }

    String result;
    final int unitSystem = resolveUnitSystem(units);
    if (unitSystem == 1) { // Metric
      result = (style == 1) ?
          formatMetric(distance, round, feetLongFormat, feetFormat) :
          formatMetric(distance, round, feetBriefFormat, feetShortFormat);
    } else if (unitSystem == 2) { // Feet-based
      result = (style == 1) ?
          formatFeet(distance, round, mileFormat, largeDistanceFormat) :
          formatFeet(distance, round, mileShortFormat, shortDistanceFormat);
    } else if (unitSystem == 3) { // Yard-based
      result = (style == 1) ?
          formatYards(distance, round, yardFormat, largeDistanceFormat) :
          formatYards(distance, round, yardShortFormat, shortDistanceFormat);  
    } else {
      // Unit systems other than 1, 2 or 3 give an empty string.
      result = "";
    }
    return result;
  }

  /**
   * Formats a distance for metric units.
   * 
   * @param distance the distance in meters
   * @param round if <code>true</code>, round distance to the nearest distance
   *     increment
   * @return display string for the specified distance
   */
  private String formatMetric(final int distance, final boolean round,
      final String singularFormat, final String pluralFormat) {
    String result;
    // Below 975 m the value is shown in whole meters. When round is set, it is rounded to 10 under
    // 300 and to 50 from 300, so 437 becomes 450.
    if (distance < 975) {
      // below 975 displays in singular format
      String distStr = Integer.toString(round ?
          roundToMultiple(distance, distance >= 300 ? 50 : 10) : distance);
      result = StringUtil.format(singularFormat, new String[] { distStr });
    } else if (distance <= 1000) {
      // between 975 and 1000 displays in plural format
      result = StringUtil.format(pluralFormat, new String[] { "1"
          + decimalSeparator + "0" });
    } else {
      // Above 1000 m the number is split into leading digits and the last three digits; for
      // example, 1234 gives whole 1 and fraction 234. There are always at least four digits here,
      // so neither substring is empty.
      String str = Integer.toString(distance);
      String numWholePart = str.substring(0, str.length() - 3);
      String numFractionPart = str.substring(numWholePart.length());
      int whole = Integer.parseInt(numWholePart);
      int fraction = Integer.parseInt(numFractionPart);

      // From 10 km only whole units are shown, so a remainder of 500 m or more rounds up; 12600
      // reads "13".
      if (whole >= 10 && fraction >= 500) {
        // from 10 on, round up to the next whole unit
        whole++;
        fraction = 0;
      } else {
        // Otherwise the remainder is rounded to tenths: 234 gives 2, so 1234 reads "1.2". A
        // remainder of 960 gives 10 and carries over, so 1960 reads "2.0".
        fraction = divideRounded(fraction, 100);
        if (fraction == 10) {
          // round up if == .95, moves to next fraction (0, .1, .2 etc.)
          whole++;
          fraction = 0;
        }
      }

      // A carry can raise whole to 10, as with 9960 m, which then prints "10" with no decimal.
      if (whole >= 10) {
        result = StringUtil.format(pluralFormat, new String[] { Integer.toString(whole) });
      } else {
        result = StringUtil.format(pluralFormat, new String[] { whole + decimalSeparator
            + fraction, });
      }
    }
    return result;
  }

  /**
   * Formats a distance for imperial using feet units.
   *
   * @param distance the distance in meters
   * @param round if <code>true</code>, round distance to the nearest distance
   *     increment
   * @return display string for the specified distance
   */
  private String formatFeet(final int distance, final boolean round,
      final String singularFormat, final String pluralFormat) {
    return formatImperial(distance, 2, round,
        singularFormat, pluralFormat);
  }

  private String formatYards(final int distance, final boolean round,
      final String singularFormat, final String pluralFormat) {
    return formatImperial(distance, 3, round,
        singularFormat, pluralFormat);
  }

  private String formatImperial(final int distance, final int unitSystem,
      final boolean round, final String singularFormat,
      final String pluralFormat) {
    String result;

    // Distance in ten-thousandths of a foot.
    final long tenths = distance * 32808L;

    // 5020000 is 502 feet. Below that, yard mode shows whole yards and feet mode shows whole feet.
    if ((unitSystem == 3) &&
        (tenths < 5020000L)) { // < 502 feet
      // Use yards.
      long yards = tenths / 3L;
      // yards is in ten-thousandths of a yard. This keeps the whole yards, and the next check
      // rounds half up. For example, 100 m gives 3280800, then 1093600, which is 109 with
      // remainder 3600, so the result stays 109.
      int dummy = (int) yards / 10000;
      if (yards - (dummy * 10000) >= 5000L) {
        dummy++;
      }
      // When round is set, yards go to the nearest 10 and feet to the nearest 50.
      String distStr = Integer.toString(round ? roundToMultiple(dummy, 10)
          : dummy);
      result = StringUtil.format(singularFormat, new String[] {distStr });

    } else if ((unitSystem == 2) &&
        (tenths < 5020000L)) { // < 502 feet
      // Use feet.
      int dummy = (int) tenths / 10000;
      if (tenths - (dummy * 10000) >= 5000L) {
        dummy++;
      }
      String distStr = Integer.toString(round ? roundToMultiple(dummy, 50)
          : dummy);
      result = StringUtil.format(singularFormat, new String[] { distStr });



    } else if (tenths < 50160000L) { //< 0.95 miles
      // Use tenths of a mile.
      final long tenthsMile = divideRounded(tenths, 5280000);
      // Below 5016 feet (0.95 mile), tenths of a mile are shown with a leading 0. For example,
      // 1000 m gives 32808000 / 5280000, which rounds to 6, so it reads "0.6". The rounded value
      // never exceeds 9 here.
      result = StringUtil.format(pluralFormat, new String[] {"0" +
          decimalSeparator + tenthsMile });

    } else if (tenths <= 52800000L) { // 0.95 to 1.0 miles
      // Round up to 1.0 mile.
      result = StringUtil.format(pluralFormat, new String[] { "1"
          + decimalSeparator + "0" });

    } else {
      // 52800000 is one mile in these units, so whole counts full miles and frac holds the
      // remainder.
      long whole = tenths / 52800000L;
      long frac = tenths % 52800000L;

      // 26400000 is half a mile, so from 10 miles on a remainder of half a mile or more rounds up.
      if (whole >= 10 && frac >= 26400000L) {
        // from 10 miles on, round up to the next whole mile
        whole++;
        frac = 0;

      } else {
        // frac becomes rounded tenths of a mile; a result of 10 carries into whole.
        frac = divideRounded(frac, 5280000);

        if (frac == 10) {
          // round up if == .95, moves to next frac (0, .1, .2 etc.)
          whole++;
          frac = 0;
        }
      }

      // Ten miles or more, including a carry up to 10, print with no decimal.
      if (whole >= 10) {
        result = StringUtil.format(pluralFormat, new String[] { Long.toString(whole) });
      } else {
        result = StringUtil.format(pluralFormat, new String[] { whole+ decimalSeparator + frac, });
      }
    }
    return result;
  }

  /**
   * Divides two integers and rounds the result.
   *
   * @param x the number to divide
   * @param y the divisor
   * @return the rounded quotient
   */
  private static int divideRounded(final long x, final int y) {
    // This is fixed point with 8 fraction bits: y << 7 adds half of y in those bits, so the
    // quotient rounds half up. Division binds before >>. For example, 234 / 100 gives (59904 +
    // 12800) / 100 = 727, and 727 >> 8 = 2. y << 7 must fit in an int; 5280000 << 7 = 675840000
    // does.
    return (int) (((x << 8) + (y << 7)) / y >> 8);
  }

  /**
   * Rounds a number to the nearest multiple of another integer.
   * 
   * @param x the number to round
   * @param multiple the multiple
   * @return the rounded number
   */
  private static int roundToMultiple(final int x, final int multiple) {
    // This rounds halves up for non-negative x; 437 with multiple 50 gives 50 * (462 / 50) = 450.
    int half = multiple >> 1;
    return multiple * ((x + half) / multiple);
  }

  /**
   * Creates a distance label from the given distance.
   * 
   * @param distance the distance in meters
   * @param units the units to use or 0 if the default unit system should be
   *   used
   * @return distance label
   */
  public Utterance buildDistanceLabel(final int distance,
      final int units) {        
    final int unitSystem = resolveUnitSystem(units);
    RuleList rules;
    // Any unit system other than 2 or 3 uses the metric lists.
    switch (unitSystem) {
      case 2:
        rules = imperialRulesPrimary;
        break;
      case 3:
        rules = yardRulesPrimary;
        break;
      default:
        rules = feetRulesPrimary;
        break;
    }
    // The label text comes from the rules, while the DistanceMessage carries the raw meters and
    // the resolved unit system.
    return Utterance.create(5,
        selectFormat(rules, distance, null),
        new DistanceMessage(distance, unitSystem));
  }
  
  /**
   * Creates a step label from the given view of a navigation step.
   * 
   * @param step the navigation step to create a label from
   * @param distance the distance in meters
   * @param units the units to use or 0 if the default unit system should be
   *   used
   * @return step label
   */
  public Utterance buildStepLabel(NavigationStep step, final int distance,
      final int units) {
    final int unitSystem = resolveUnitSystem(units);
    // Only the first preferred annotation supplies detail. An empty list means no detail, which
    // selects the alternate lists.
    List annotations = step.getStep().getPreferredDetails();
    String detail =
        annotations.isEmpty() ? null :
            ((StepAnnotation) annotations.get(0)).getDisplayText();

    RuleList rules;
    switch (unitSystem) {
      case 2:
        rules = (detail == null) ? imperialRulesAlternate
            : imperialRulesTertiary;
        break;
      case 3:
        rules = (detail == null) ? yardRulesAlternate
            : yardRulesTertiary;
        break;
      default:
        rules = (detail == null) ? feetRulesAlternate
            : feetRulesTertiary;
        break;
    }
    return Utterance.create(step,
        selectFormat(rules, distance, detail),
        new PredefinedMessage(11));
  }

  /**
   * Formats the distance with the first rule whose threshold lies above it.
   */
  private String selectFormat(final RuleList rules, final int distance,
      final String detail) {
    // Rules are tried in list order and each applies strictly below its threshold, so every list
    // must ascend. The Integer.MAX_VALUE rule catches every distance except Integer.MAX_VALUE
    // itself.
    for (DistanceRule rule : rules) {
      if (rule.appliesTo(distance)) {
        return rule.formatValue(distance, detail);
      }
    }
    // When no rule matches, debug builds throw and other builds return an empty string.
    if (BuildInfo.isDebugBuild()) {
      throw new RuntimeException("Cannot format distance: " + distance);
    }

    return "";
    }

}

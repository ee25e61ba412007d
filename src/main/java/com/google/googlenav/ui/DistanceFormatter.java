package com.google.googlenav.ui;

import cell.CellTowerInfo;
import com.google.googlenav.AppConfig;
import com.google.googlenav.StringResources;
import com.google.googlenav.friend.FriendPrefs;
import geo.GeoPoint;

/**
 * Utility class for formatting distances.
 */
public class DistanceFormatter {

  /**
   * Only the fallback for detectLocalUnits when no units were saved before; refreshFormats reads
   * it again.
   */
  static boolean isMetric = StringResources.getString(254).equals("metric");

  private static String shortFormat = StringResources.getString(250);

  /**
   * Static fields initialize in textual order, so shortFormat must stay declared above this line
   * or it would still be null here.
   */
  private static String zeroShortText = fillPlaceholder(shortFormat, "0");

  private static String longFormat = StringResources.getString(253);

  /**
   * Spoken text for British distances over 3000 miles; this 3000 must match the cap checked in
   * formatLongDistance.
   */
  private static String maxLongText = fillPlaceholder(StringResources.getString(256),
      fillPlaceholder(longFormat, Integer.toString(3000)));

  private static String midFormat = StringResources.getString(252);

  private static String zeroMidText = fillPlaceholder(midFormat, "0");

  private static String kilometerFormat = StringResources.getString(251);

  /**
   * Spoken cap for metric distances: 50000 / 10 = 5000 km, matching the wholePart > 5000 check in
   * formatShortDistance.
   */
  private static String maxMidText = fillPlaceholder(StringResources.getString(256),
      fillPlaceholder(kilometerFormat, Integer.toString(50000 / 10)));

  private static String formatLabel1 = StringResources.getString(476);
  private static String formatLabel2 = StringResources.getString(477);
  private static String formatLabel3 = StringResources.getString(475);
  private static String formatLabel4 = StringResources.getString(480);
  private static String formatLabel5 = StringResources.getString(479);
  private static String formatLabel6 = StringResources.getString(481);
  private static String formatLabel7 = StringResources.getString(482);
  private static String formatLabel8 = StringResources.getString(478);

  /** The cached local units; 0 until loaded from the preferences. */
  static int cachedUnits = 0;

  /**
   * Gets a formated distance. In metric units, distances below 100 m are
   * shown as they are, below 300 m rounded to the nearest 10 m and below
   * 975 m rounded to the nearest 50 m; longer distances are shown in
   * kilometers with at most one decimal place.
   *
   * @param meter meter
   * @param unitSystem 1 for metric or 2 for British units, or 0 if unknown
   * @return meter, rounded, as a string
   */
  public static String formatDistance(int meter, int unitSystem) {
    return formatDistanceWith(meter, unitSystem, false /* not for spoken text */);
  }

  /**
   * Gets a formated distance for spoken feedback.
   *
   * @param meter meter
   * @param unitSystem 1 for metric or 2 for British units, or 0 if unknown
   * @return meter, rounded, as a string
   */
  public static String formatDistanceSpoken(int meter, int unitSystem) {
    return formatDistanceWith(meter, unitSystem, true /* for spoken text */);
  }

  /**
   * Negative input gives an empty string. Any resolved unit other than 1 is formatted in feet and
   * miles.
   */
  private static String formatDistanceWith(int meter, int unitSystem, boolean forSpeech) {
    String out = "";
    if (meter >= 0) {
      unitSystem = resolveUnits(unitSystem);
      if (unitSystem == 1) {
        out = formatShortDistance(meter, forSpeech);
      } else {
        out = formatLongDistance(meter, forSpeech);
      }
    }
    return out;
  }

  /**
   * Gets a formatted altitude, in meters for metric units and in feet
   * otherwise.
   *
   * @param meter meter
   * @param unitSystem 1 for metric or 2 for British units, or 0 if unknown
   * @return formatted distance
   */
  public static String formatAltitude(int meter, int unitSystem) {
    String out;
    // Metric altitude is shown in whole meters, without the rounding steps formatDistance uses.
    if (resolveUnits(unitSystem) == 1) {
      out = fillPlaceholder(midFormat, Integer.toString(meter));
    } else {
      // meters to feet = meters * 3.2808
      long feet = (long) meter * 32808;
      // feet holds ten-thousandths of a foot, and the long cast keeps the product from overflowing
      // int above about 65,000 m. Example: 100 m gives 3280800, so 328 with remainder 800, shown
      // as 328. For negative input the remainder is never positive, so the value is truncated
      // toward zero.
      int miles = (int) (feet / 10000);
      if ((feet - ((long) miles) * 10000) >= 5000) {
        miles++;
      }
      out = fillPlaceholder(shortFormat, Integer.toString(miles));
    }
    return out;
  }

  /**
   * @param unitSystem the unit constant supplied by the caller, which
   *         should be either 1 (metric) or 2 (British), or
   *         0 if the value is unknown
   * @return the actual unit constant to use
   */
  private static int resolveUnits(int unitSystem) {
    // A saved user choice of 1 or 2 overrides the caller. Otherwise 0 is replaced by the detected
    // units, and any other caller value is returned unchanged.
    AppConfig config = AppConfig.get();
    int userSelectedUnits = config.getDistanceUnits();
    if (userSelectedUnits == 1 || userSelectedUnits == 2) {
      unitSystem = userSelectedUnits;
    } else if (unitSystem == 0) {
      unitSystem = detectLocalUnits();
    }

    return unitSystem;
  }

  /**
   * @return the units used by most people in the country we are in (1 for
   *     metric or 2 for British units), detecting this as best we can
   */
  private static int detectLocalUnits() {
    // Loaded once from preferences. With nothing saved, it falls back to the isMetric flag.
    if (cachedUnits == 0) {
      cachedUnits = FriendPrefs.getIntPref("LAST_MCC_LOCAL_UNITS",
          isMetric ? 1 : 2);
    }

    int mcc = CellTowerInfo.getMobileCountryCode();
    // -1 means no country code is available, so the last known units are used.
    if (mcc == -1) {
      return cachedUnits;
    }

    int detectedUnits;
    switch (mcc) {
      // Codes for countries using British/imperial units.
      case 350: // Bermuda
      case 534: // Northern Mariana Islands
      case 346: // Cayman Islands
      case 544: // American Samoa
      case 310: // US
      case 311:
      case 312:
      case 313:
      case 314:
      case 315:
      case 316: detectedUnits = 2; break;

      // More codes for countries and territories using British/imperial units.
      case 365: // Anguilla
      case 354: // Montserrat
      case 376: // Turks and Caicos Islands
      case 330: // Puerto Rico
      case 266: // Gibraltar
      case 348: // British Virgin Islands
      case 234: // United Kingdom
      case 235: // United Kingdom
      case 332: detectedUnits = 2; break;

      // Default to metric for all other countries.
      default: detectedUnits = 1; break;
    }

    // Store new value as the last-used MCC local units.
    if (cachedUnits != detectedUnits) {
      // Written only when the result changes, so repeated calls in one country do not rewrite the
      // preference.
      FriendPrefs.setIntPref("LAST_MCC_LOCAL_UNITS", detectedUnits);
      cachedUnits = detectedUnits;
    }

    return detectedUnits;
  }

  /**
   * Reloads all the strings used to format distances.
   */
  public static void refreshFormats() {
    // Each derived text is rebuilt after its format string, so keep this order. cachedUnits is not
    // reset here.
    isMetric = StringResources.getString(254).equals("metric");
    separator = StringResources.getString(255);
    shortFormat = StringResources.getString(250);
    zeroShortText = fillPlaceholder(shortFormat, "0");
    longFormat = StringResources.getString(253);
    maxLongText = fillPlaceholder(StringResources.getString(256),
        fillPlaceholder(longFormat, Integer.toString(3000)));
    midFormat = StringResources.getString(252);
    zeroMidText = fillPlaceholder(midFormat, "0");
    kilometerFormat = StringResources.getString(251);
    maxMidText = fillPlaceholder(StringResources.getString(256),
        fillPlaceholder(kilometerFormat, Integer.toString(50000 / 10)));
    formatLabel1 = StringResources.getString(476);
    formatLabel2 = StringResources.getString(477);
    formatLabel3 = StringResources.getString(475);
    formatLabel4 = StringResources.getString(480);
    formatLabel5 = StringResources.getString(479);
    formatLabel6 = StringResources.getString(481);
    formatLabel7 = StringResources.getString(482);
    formatLabel8 = StringResources.getString(478);
  }

  /**
   * Formats a meter in metric scale, unit is in meter or kilometer.
   *
   * <p>Rules:
   * <ol>
   * <li> meter<100, shown as it is </li>
   * <li> 100<=meter<300, round to 10 (eg. 125 becomes 130) </li>
   * <li> 300<=meter<975, round to 50 (eg. 320 becomes 300) </li>
   * <li> 975<=meter<=1000, shown as 1.0 km </li>
   * <li> up to 10.x km, one decimal place (eg. 1456 becomes 1.5 km,
   * 8724 becomes 8.7 km)</li>
   * <li> above that, whole kilometers (eg. 11561 becomes 12 km)</li>
   * </ol>
   *
   * @param meter meter
   * @return formatted string
   */
  private static String formatShortDistance(int meter, boolean forSpeech) {
    // Below 100 the meter is used as it is; from 100 it is rounded to the
    // nearest 10, from 300 to the nearest 50.
    String out;
    // 975 is where rounding to 50 would give 1000, so from there the value is shown in kilometers.
    // Example: 974 rounds to 950.
    if (meter < 975) {
      int resultMeter = meter >= 100 ? roundToStep(meter, meter >= 300 ? 50 : 10) : meter;
      out = fillPlaceholder(midFormat, Integer.toString(resultMeter));
    } else if (meter <= 1000) {
      out = fillPlaceholder(kilometerFormat, "1" + separator + "0");
    } else {
      // Convert the meter to string form, e.g. 1456 becomes "1456".
      String tempStr = Integer.toString(meter);
      // Split off the last three digits, e.g. wholePart = 1, decimalPart = 456.
      int thresholdPosition = tempStr.length() - 3;
      // meter is above 1000 here, so the string has at least four digits and wholeDigits is never empty.
      // Leading zeros parse fine: 1050 gives 1 and 50.
      String wholeDigits = tempStr.substring(0, thresholdPosition);
      String decimalDigits = tempStr.substring(thresholdPosition);
      int wholePart = Integer.parseInt(wholeDigits);
      int decimalPart = Integer.parseInt(decimalDigits);
      // From 10 km on, round to whole kilometers; otherwise round the
      // decimal part to tenths.
      if ((wholePart >= 10) && (decimalPart >= 500)) {
        // From 10 km on, 500 m or more rounds the whole part up: 11561 gives 12. The decimal is
        // then dropped because wholePart is above 10.
        wholePart++;
      } else {
        int roundedPart = roundDivide(decimalPart, 100);
        // A remainder of 950 or more rounds to 10 tenths and carries into the whole part: 1960
        // becomes 2.0, not 1.10.
        if (roundedPart == 10) {
          wholePart++;
          decimalPart = 0;
        } else {
          decimalPart = roundedPart;
        }
      }
      // Only spoken text is capped.
      if (forSpeech && wholePart > 5000) {
        out = maxMidText;
      } else if (wholePart > 10) {
        // No one-tenth place.
        out = fillPlaceholder(kilometerFormat, Integer.toString(wholePart));
      } else {
        // Here wholePart is at most 10 and decimalPart a single digit, e.g. 10400 gives 10.4.
        out = fillPlaceholder(kilometerFormat, wholePart + separator + decimalPart);
      }
    }
    return out;
  }

  /**
   * Formats a distance given in meters, unit is in mile or foot.
   *
   * @param mm distance in meters
   * @return formatted string
   */
  private static String formatLongDistance(int mm, boolean forSpeech) {
    String out;
    // meters to feet = meters * 3.2808
    long feet = (long) mm * 32808;
    // feet is in ten-thousandths of a foot, and no int input can overflow the long product. Below
    // 502 ft the value is shown in whole feet, rounded to the nearest foot.
    if (feet < 5020000) {
      // Feet
      int miles = (int) (feet / 10000);
      if ((feet - ((long) miles) * 10000) >= 5000) {
        miles++;
      }
      out = fillPlaceholder(shortFormat, Integer.toString(miles));
    } else if (feet < 50160000) {
      // Tenths of a mile
      out = fillPlaceholder(longFormat, "0" + separator + roundDivide(feet, 5280000));
    } else if (feet <= 52800000) {
      // Tenths stop at 5016 ft, which is 9.5 tenths of a mile, so they never round to 10. From
      // 5016 up to 5280 ft, one mile, the text is 1.0.
      out = fillPlaceholder(longFormat, "1" + separator + "0");
    } else {
      // miles
      long wholePart = feet / 52800000;
      // Example: 5000 m gives 164040000. That is 3 whole miles (52800000 each) and a remainder of
      // 5640000, which rounds to 1 tenth: 3.1.
      long decimalPart = feet % 52800000;
      // From 10 miles on, round to whole miles; otherwise round the
      // decimal part to tenths.
      if ((wholePart >= 10) && (decimalPart >= 26400000)) {
        wholePart++;
      } else {
        decimalPart = roundDivide(decimalPart, 5280000);
        // 9.5 tenths or more carries into the whole miles.
        if (decimalPart == 10) {
          wholePart++;
          decimalPart = 0;
        }
      }

      // Spoken text is capped above 3000 miles. Unlike kilometers, whole numbers start at exactly
      // 10.
      if (forSpeech && wholePart > 3000) {
        out = maxLongText;
      } else if (wholePart >= 10) {
        // no place for decimal part.
        out = fillPlaceholder(longFormat, Long.toString(wholePart));
      } else {
        out = fillPlaceholder(longFormat, wholePart + separator + decimalPart);
      }
    }
    return out;
  }

  /**
   * Replaces only the first {0}. A text without one is returned unchanged and arg is dropped.
   */
  private static String fillPlaceholder(String text, String arg) {
    int posArg = text.indexOf("{0}");
    if (posArg != -1) {
      String pre = text.substring(0, posArg);
      String post = text.substring(posArg + "{0}".length());
      return pre + arg + post;
    }
    return text;
  }

  /**
   * Perform integer division rounding to the nearest number.
   */
  private static int roundDivide(long numerator, int denominator) {
    // Convert the given fractional number to 24.8 fixed point representation
    numerator = (numerator << 8) + (denominator << 7);
    // Divide and strip integer portion.
    return (int) ((numerator / denominator) >> 8);
  }

  /**
   * Round a number to the nearest step. e.g. roundToStep(960, 10) -&gt; 960
   * roundToStep(965, 10) -&gt; 970 roundToStep(964, 5) -&gt; 965
   *
   * @param number The number to round
   * @param step The number to round it to
   * @return The rounded number
   */
  private static int roundToStep(int number, int step) {
    // Adds half a step and truncates, so ties round up: 125 to step 10 gives 130, and 275 to step
    // 50 gives 300. Only called here with values of 100 or more.
    return ((number + (step >> 1)) / step) * step;
  }

  /** Decimal separator. */
  static String separator = StringResources.getString(255);

  /**
   * Gets the distance between two points in the world.
   *
   * @param pixelGeo1 Point 1
   * @param pixelGeo2 Point 2
   * @return The distance between the two points
   */
  public static int distanceBetween(GeoPoint pixelGeo1, GeoPoint pixelGeo2) {
    return (int) Math.round(Math.sqrt(pixelGeo1.distanceSquared(pixelGeo2)));
  }

  /**
   * Find the bearing between two points a and b.
   *
   * @param a
   * @param b
   * @return the bearing angle in degrees, or -1 if the points are equal.
   */
  public static double bearingBetween(GeoPoint a, GeoPoint b) {
    // -1 cannot clash with a real bearing, which ends up in 0 to 360 below.
    if (a.equals(b)) {
      return -1;
    }
    // E6 coordinates divided by 1E6 give degrees, and the factor pi/180 turns those into radians.
    double dLon = (b.getLongitudeE6() - a.getLongitudeE6()) / 1E6 * 0.017453292519943295;
    double aLat = a.getLatitudeE6() / 1E6 * 0.017453292519943295;
    double bLat = b.getLatitudeE6() / 1E6 * 0.017453292519943295;
    // Initial great-circle bearing from a to b: y is the east-west term and x the north-south
    // term.
    double y = Math.sin(dLon) * Math.cos(bLat);
    double x = Math.cos(aLat) * Math.sin(bLat) - Math.sin(aLat) * Math.cos(bLat) * Math.cos(dLon);
    double bearing = Math.atan2(y, x) / 0.017453292519943295;
    // Negative angles, west of north, gain 360 to give a compass bearing.
    if (bearing < 0) {
      bearing += 360;
    }
    return bearing;
  }
}

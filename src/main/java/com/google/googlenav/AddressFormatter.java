package com.google.googlenav;

/**
 * Formats the one-line address of a place.
 */
public class AddressFormatter {

  /**
   * Join the street address and the locality with a comma, leaving out whichever is empty; null
   * when both are.
   */
  public static String format(String address, String locality) {
    boolean hasAddress = address != null && address.length() > 0;
    boolean hasLocality = locality != null && locality.length() > 0;
    if (hasAddress && hasLocality) {
      return address + ", " + locality;
    }
    return hasAddress ? address : hasLocality ? locality : null;
  }
}

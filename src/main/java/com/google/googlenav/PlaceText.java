package com.google.googlenav;

import util.StringUtil;

/**
 * Each getter returns null for a null object or a null or blank name, so callers only need to
 * check for null.
 */
public class PlaceText {

  public static String getPlaceName(Place place) {
    return place == null || place.getDisplayName() == null || StringUtil.isBlank(place.getDisplayName()) ? null : place.getDisplayName();
  }

  public static String getItemName(CheckinInfo checkin) {
    return checkin == null || checkin.getName() == null || StringUtil.isBlank(checkin.getName()) ? null : checkin.getName();
  }

  public static String getOtherName(SearchResult searchResult) {
    return searchResult == null || searchResult.getRequestId() == null || StringUtil.isBlank(searchResult.getRequestId()) ? null : searchResult.getRequestId();
  }

  public static String toUrlParam(String specified) {
    // A blank value gives "", not a bare "u=".
    return StringUtil.isBlank(specified) ? "" : "u=" + specified;
  }
}

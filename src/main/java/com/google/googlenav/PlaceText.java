/*
 * Static helpers that pull display text and links out of places, check-ins and search results.
 * They return null when the source is null or its text is blank.
 */
package com.google.googlenav;

import app.layer.PlaceViewHelper;

import util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PlaceText {

  public static String getPlaceName(Place place) {
    // A null place, a null name and a blank name all give null, so callers need to test only for
    // null.
    return place == null || place.getDisplayName() == null || StringUtil.isBlank(place.getDisplayName()) ? null : place.getDisplayName();
  }

  public static String getItemName(CheckinInfo checkin) {
    return checkin == null || checkin.getName() == null || StringUtil.isBlank(checkin.getName()) ? null : checkin.getName();
  }

  public static String getOtherName(SearchResult searchResult) {
    return searchResult == null || searchResult.getRequestId() == null || StringUtil.isBlank(searchResult.getRequestId()) ? null : searchResult.getRequestId();
  }

  /**
   * The link to the place's page, by its cid; null for a place without one.
   */
  public static String getUrl(Place place) {
    // A cid of -1 is the value checked here for a place that has none.
    return place == null || place.getCid() == -1L ? null
        : PlaceViewHelper.getPlaceUrlBase() + "&cid=" + place.getCid();
  }

  /**
   * The map link that runs the result's query again, spaces given as '+'; null for a blank query.
   */
  public static String getUrl(SearchResult searchResult) {
    if (searchResult == null || StringUtil.isBlank(searchResult.getQuery())) {
      return null;
    }
    StringBuilder url;
    try {
      // Encodes the query as UTF-8 form data; if that charset is reported as unsupported, the raw
      // query is used unchanged.
      url = new StringBuilder(URLEncoder.encode(searchResult.getQuery(), "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      url = new StringBuilder(searchResult.getQuery());
    }
    // URLEncoder already turns spaces into '+', so this replace only changes the raw query taken
    // in the fallback branch.
    StringUtil.replace(" ", "+", url);
    return "http://maps.google.com/?q=" + url;
  }

  public static String toUrlParam(String specified) {
    // Blank input yields an empty string rather than a bare "u=" parameter.
    return StringUtil.isBlank(specified) ? "" : "u=" + specified;
  }
}

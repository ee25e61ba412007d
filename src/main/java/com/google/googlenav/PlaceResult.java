package com.google.googlenav;

import java.util.List;

/**
 * One search result as its popup shows it: the place found, and the result items (excerpts with
 * their sources) that the search returned for it.
 */
public class PlaceResult {
  private final Place place;
  private final List results;

  public PlaceResult(Place place, List results) {
    this.place = place;
    this.results = results;
  }

  public Place getPlace() {
    return place;
  }

  public String getCategory() {
    return place.getCategoryText();
  }

  public String getPhoneNumber() {
    return place.getPhoneNumber();
  }

  public String getRating() {
    return place.getRatingLabel();
  }

  /**
   * The ResultItems, the first one first; null when the search returned none.
   */
  public List getResults() {
    return results;
  }
}

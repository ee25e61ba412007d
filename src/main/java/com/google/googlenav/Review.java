package com.google.googlenav;

/**
 * A review of a place: its text and the address of the page it stands on.
 */
public class Review {
  private final String text;
  private final String url;

  public Review(String text, String url) {
    this.text = text;
    this.url = url;
  }

  /** Null for a review without text. */
  public String getText() {
    return text;
  }

  /** Null or empty for a review without a page. */
  public String getUrl() {
    return url;
  }
}

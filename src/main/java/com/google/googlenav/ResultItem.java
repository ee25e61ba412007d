package com.google.googlenav;

/**
 * One result of a place page list: an excerpt and the source it comes from, if known.
 */
public class ResultItem {
  private final String description;
  private final SourceLink sourceLink;

  public ResultItem(String description, SourceLink sourceLink) {
    this.description = description;
    this.sourceLink = sourceLink;
  }

  public String getDescription() {
    return description;
  }

  /**
   * Null when the source is not known.
   */
  public SourceLink getSourceLink() {
    return sourceLink;
  }

  /**
   * The URL of the source; null without one.
   */
  public String getUrl() {
    return sourceLink == null ? null : sourceLink.getUrl();
  }
}

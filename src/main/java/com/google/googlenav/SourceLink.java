package com.google.googlenav;

/**
 * The named source of a result, and the URL where it can be read.
 */
public class SourceLink {
  private final String name;
  private final String url;

  public SourceLink(String name, String url) {
    this.name = name;
    this.url = url;
  }

  public String getName() {
    return name;
  }

  public String getUrl() {
    return url;
  }
}

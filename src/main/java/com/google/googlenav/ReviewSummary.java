package com.google.googlenav;

import java.util.Vector;

/**
 * The top reviews of a place, the best first, and the source that published them.
 */
public class ReviewSummary {

  /** The site that published the reviews. */
  public static class Source {
    private final String name;

    public Source(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }
  }

  private final Vector reviews;
  private final Source source;

  public ReviewSummary(Vector reviews, Source source) {
    this.reviews = reviews;
    this.source = source;
  }

  /** The reviews (Review), the best first. */
  public Vector getReviews() {
    return reviews;
  }

  public Source getSource() {
    return source;
  }
}

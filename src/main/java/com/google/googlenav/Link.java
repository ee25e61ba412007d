package com.google.googlenav;

/**
 * A link of a place page: the text shown and the target it opens.
 */
public class Link implements ActionSource {

  private final String text;
  private final String target;

  public Link(String text, String target) {
    this.text = text;
    this.target = target;
  }

  public String getText() {
    return text;
  }

  public String getTarget() {
    return target;
  }

  @Override
  public String getTitle() {
    return text;
  }

  @Override
  public String getSubtitle() {
    return target;
  }
}

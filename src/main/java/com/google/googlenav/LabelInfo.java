package com.google.googlenav;

/**
 * The text a layer puts on the label of one of its features: a main line and a detail line.
 */
public class LabelInfo {

  private String text;

  private String detail;

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getDetail() {
    return detail;
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }
}

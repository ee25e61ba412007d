/*
 * Lists three place kinds, each carrying a one-letter code that getCode returns.
 */
package com.google.googlenav;

public enum PlaceKind
{
  NONE("n"),
  TEMPORARY("t"),
  DETAIL("d");

  private final String code;

  private PlaceKind(String code)
  {
    this.code = code;
  }

  public String getCode()
  {
    return this.code;
  }
}

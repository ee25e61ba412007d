/*
 * Holds one cookie's name, value and domain; toString renders them in "name=value; domain=..."
 * form.
 */
package com.google.googlenav.ui.view;

public class Cookie {
  public String name;
  public String cookieValue;
  public String domain;

  @Override
  public String toString() {
    return name + "=" + cookieValue + "; domain=" + domain;
  }
}

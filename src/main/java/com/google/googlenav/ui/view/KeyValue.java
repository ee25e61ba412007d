package com.google.googlenav.ui.view;

/**
 * The key and value pair.
 */
public class KeyValue {

  /**
   * The key
   */
  public String key;

  /**
   * The value
   */
  public String value;

}

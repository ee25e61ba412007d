package com.google.googlenav.prefetch.android;

/**
 * The kind of a prefetch task, each with a one-character code.
 */
public enum PrefetchType {
  AUTOMATIC('A'),
  FORCE('F'),
  OFFLINE_MAP('O');

  /**
   * TileLoadListener compares against OFFLINE_MAP to choose status reports and delay.
   */
  private final char code;

  PrefetchType(char code) {
    this.code = code;
  }

  public char getCode() {
    return code;
  }
}

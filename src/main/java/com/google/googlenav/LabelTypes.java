package com.google.googlenav;

/**
 * The corners of a feature's marker where a label can sit, and which of them carry a friend's
 * label.
 */
public final class LabelTypes {

  /**
   * The corner that carries a friend's label. The code names no number for it; this value is this
   * build's own choice.
   */
  public static final int FRIEND = 4;

  private LabelTypes() {
  }

  public static boolean isFriendLabel(int corner) {
    return corner == FRIEND;
  }
}

package com.google.googlenav.intersectionexplorer;

/**
 * Enum type for possible directions and other gesture targets.
 */
public enum IntersectionDirection {
  UPLEFT,
  UP,
  UPRIGHT,
  LEFT,
  CENTER,
  RIGHT,
  DOWNLEFT,
  DOWN,
  DOWNRIGHT,
  /**
   * EDGELEFT and EDGERIGHT are not compass directions; GestureHandler ignores both.
   */
  EDGELEFT,
  EDGERIGHT,
  UNKNOWN
}

package com.google.android.maps.dalrorio.vector;

/**
 * The style an overlay is drawn with when it sets none of its own.
 */
public enum StyleOption {
  /** The style of ordinary overlays. */
  DEFAULT,
  /** The style of the base map's layers. */
  BASE
}

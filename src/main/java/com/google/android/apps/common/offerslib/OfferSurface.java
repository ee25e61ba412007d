package com.google.android.apps.common.offerslib;

/**
 * Where an offer was shown, as named in offer impression logs.
 */
public enum OfferSurface {
  MAP_VIEW
}

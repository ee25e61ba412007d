/*
 * Mutable holder for one invite session's query, place, geocoded location and result handler.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.GeocodeResult;

import geo.GeoPoint;

public class InviteData {
  String query;
  GeocodeResult selectedLocation;
  GeoPoint place;
  SleepEvent resultHandler;
}

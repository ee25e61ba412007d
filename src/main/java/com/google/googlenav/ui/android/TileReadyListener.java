/*
 * Callback that receives a bitmap along with two GeoPoints, sw and ne.
 */
package com.google.googlenav.ui.android;

import android.graphics.Bitmap;

import geo.GeoPoint;

public interface TileReadyListener {
  void onBitmapReady(GeoPoint sw, GeoPoint ne, Bitmap bitmap);
}

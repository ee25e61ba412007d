package com.google.android.maps.dalrorio.app;

import android.graphics.Bitmap;

import com.google.android.maps.dalrorio.vector.FeatureItem;
import mapmodel.GeoPoint;

/**
 * Extends {@link FeatureItem} and uses a Bitmap image as a feature on the map.
 */
public class BitmapOverlayItem extends FeatureItem {

  /**
   * Places the bitmap at the fix's latitude and longitude.
   */
  public BitmapOverlayItem(geo.GeoPoint fix, Bitmap img,
      int width, int height, String title, String subTitle) {
    super(GeoPoint.fromFix(fix), img, null,
        width, height, title, subTitle, false);
  }
}

/*
 * A feature item shown as a texture sprite with a label. It is always marked labeled, keeps the
 * label and a text string, and returns the label as its render state.
 */
package com.google.android.maps.dalrorio.vector;

import android.graphics.Bitmap;
import mapmodel.GeoPoint;
import model.Label;

/**
 * Uses a texture to display a sprite with a label.
 */
public class LabeledSprite extends FeatureItem
    implements LayerProvider {

  public LabeledSprite(GeoPoint geoPoint,
      Bitmap bitmap, Bitmap selectedBitmap, int width, int height, String id, String title, Label symbol, String icon) {
    super(geoPoint, bitmap, selectedBitmap, width, height, id, title, false);
    setLabeled(true);
    this.label = symbol;
    this.text = icon;
  }

  @Override
  public Label getRenderState() {
    return label;
  }

  private final Label label;
  
  private final String text;
}

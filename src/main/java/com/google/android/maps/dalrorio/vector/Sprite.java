package com.google.android.maps.dalrorio.vector;

import android.graphics.Typeface;

/**
 * The font a line of label text is drawn in. {@link LabelMetrics} holds the
 * ones the labels use.
 */
public class Sprite {
  final Typeface typeface;

  Sprite(Typeface typeface) {
    this.typeface = typeface;
  }
}

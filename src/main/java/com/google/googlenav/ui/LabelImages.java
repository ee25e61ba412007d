package com.google.googlenav.ui;

import com.google.android.apps.mapt.R;

import graphics.Glyph;

/**
 * The label images of place cards, such as the parking and transit labels of a card's access row,
 * read from their drawables through the formatter's image cache.
 */
public class LabelImages {
  private final TextFormatter formatter;

  LabelImages(TextFormatter formatter) {
    this.formatter = formatter;
  }

  /** The image of the label code, TextFormatter.PARKING_LABEL or TRANSIT_LABEL. */
  public Glyph getImage(char label) {
    return formatter.getBitmap(label == TextFormatter.PARKING_LABEL
        ? R.drawable.item_redesign_parking : R.drawable.tm_transit);
  }
}

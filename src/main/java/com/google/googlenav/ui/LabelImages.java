package com.google.googlenav.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import graphics.Glyph;
import image.BitmapSource;

import java.util.HashMap;
import java.util.Map;

/**
 * The label images of place cards, such as the parking and transit labels of a card's access row:
 * a word on a filled rounded box in the label's colour, drawn when first needed and then kept.
 */
public class LabelImages {
  private final int textSize;
  private final Map images = new HashMap();

  LabelImages(int textSize) {
    this.textSize = textSize;
  }

  /** The image of the label code, TextFormatter.PARKING_LABEL or TRANSIT_LABEL. */
  public synchronized Glyph getImage(char label) {
    Glyph image = (Glyph) images.get(Character.valueOf(label));
    if (image == null) {
      image = label == TextFormatter.PARKING_LABEL
          ? draw("Parking", Color.BLUE) : draw("Transit", Color.rgb(0, 128, 0));
      images.put(Character.valueOf(label), image);
    }
    return image;
  }

  private Glyph draw(String word, int color) {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setTextSize(textSize);
    int padding = textSize / 3;
    int width = (int) Math.ceil(paint.measureText(word)) + 2 * padding;
    int height = textSize + 2 * padding;
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    paint.setColor(color);
    canvas.drawRoundRect(new RectF(0, 0, width, height), padding, padding, paint);
    paint.setColor(Color.WHITE);
    canvas.drawText(word, padding, height / 2f - (paint.ascent() + paint.descent()) / 2, paint);
    return new BitmapSource(bitmap);
  }
}

package com.google.android.maps.dalrorio.vector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import map.RoadLabel;

/**
 * Measures label text and draws it into bitmaps that are uploaded as GL
 * textures. A text drawn with a halo is surrounded by the halo's width on
 * every side. The textures made are kept until {@link #clear()}, so the same
 * text in the same font, size and colors is drawn once.
 */
public class LabelMetrics {
  /** Fonts of the label lines. */
  public static final Sprite LARGE = new Sprite(Typeface.DEFAULT_BOLD);
  public static final Sprite MEDIUM = new Sprite(Typeface.DEFAULT);
  public static final Sprite SMALL = new Sprite(Typeface.DEFAULT);
  public static final Sprite DEFAULT_SPRITE = LARGE;

  /** Font and text settings of the text the overlays draw on the screen. */
  public static final Sprite PRIMARY_SIZE = MEDIUM;
  public static final RoadLabel SECONDARY_SIZE = new RoadLabel();

  /** Textures made, by text, font, settings, size and colors; each holds one retain. */
  private final Map textures = new HashMap();

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

  /**
   * Returns a texture made earlier with the same arguments, with one more
   * hold on it for the caller, or null if there is none.
   */
  public BitmapLoader getCachedTexture(String text, Sprite sprite,
      RoadLabel config, float textSize, int textColor, int haloColor,
      int backgroundColor) {
    BitmapLoader texture = (BitmapLoader) textures.get(key(text, sprite,
        config, textSize, textColor, haloColor, backgroundColor));
    if (texture != null) {
      texture.retain();
    }
    return texture;
  }

  /**
   * Draws the text into a new texture, the size {@link #measure} gives: over
   * the background color, a halo in haloColor unless it is 0, then the text.
   * The caller releases the texture it gets.
   */
  public BitmapLoader createTexture(GlRenderState state, String text,
      Sprite sprite, RoadLabel config, float textSize, int textColor,
      int haloColor, int backgroundColor) {
    boolean halo = haloColor != 0;
    float[] size = measure(text, sprite, config, textSize, halo);
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) size[0]),
        Math.max(1, (int) size[1]), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(backgroundColor);

    float margin = halo ? haloWidth(textSize) : 0;
    setUp(sprite, textSize);
    float y = margin - fontMetrics.ascent;
    if (halo) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeJoin(Paint.Join.ROUND);
      paint.setStrokeWidth(2 * margin);
      paint.setColor(haloColor);
      canvas.drawText(text, margin, y, paint);
      paint.setStyle(Paint.Style.FILL);
    }
    paint.setColor(textColor);
    canvas.drawText(text, margin, y, paint);

    BitmapLoader texture = new BitmapLoader(state);
    texture.setSmoothing(true);
    texture.upload(bitmap);
    bitmap.recycle();

    // The cache's own hold; the caller's is the one the texture starts with.
    texture.retain();
    BitmapLoader old = (BitmapLoader) textures.put(key(text, sprite, config,
        textSize, textColor, haloColor, backgroundColor), texture);
    if (old != null) {
      old.release();
    }
    return texture;
  }

  /**
   * Returns the width and height in whole pixels that the text takes, with
   * the halo's width added on every side when withHalo is set.
   */
  public float[] measure(String text, Sprite sprite, RoadLabel config,
      float textSize, boolean withHalo) {
    setUp(sprite, textSize);
    float margin = withHalo ? 2 * haloWidth(textSize) : 0;
    return new float[] {
        (float) Math.ceil(paint.measureText(text) + margin),
        (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent + margin)};
  }

  /** Returns the advance width of the text, without any halo. */
  public float measureWidth(String text, Sprite sprite, RoadLabel config,
      float textSize) {
    setUp(sprite, textSize);
    return paint.measureText(text);
  }

  /**
   * Returns the x of each character boundary in the text's texture, from 0
   * to the texture width that {@link #measure} gives: one entry more than
   * the text has characters.
   */
  public float[] getGlyphBoundaries(String text, Sprite sprite,
      RoadLabel config, float textSize, boolean withHalo) {
    float width = measure(text, sprite, config, textSize, withHalo)[0];
    float[] advances = new float[text.length()];
    paint.getTextWidths(text, advances);
    float[] boundaries = new float[text.length() + 1];
    float x = withHalo ? haloWidth(textSize) : 0;
    for (int i = 1; i < text.length(); i++) {
      x += advances[i - 1];
      boundaries[i] = x;
    }
    boundaries[text.length()] = width;
    return boundaries;
  }

  /** Drops the textures made so far; holders keep theirs until they release them. */
  public void clear() {
    for (Object texture : textures.values()) {
      ((BitmapLoader) texture).release();
    }
    textures.clear();
  }

  private void setUp(Sprite sprite, float textSize) {
    paint.setTypeface(sprite.typeface);
    paint.setTextSize(textSize);
    paint.getFontMetrics(fontMetrics);
  }

  /** The halo is an eighth of the text size wide, and at least a pixel. */
  private static float haloWidth(float textSize) {
    return Math.max(1.0f, textSize / 8);
  }

  private static List key(String text, Sprite sprite, RoadLabel config,
      float textSize, int textColor, int haloColor, int backgroundColor) {
    return Arrays.asList(new Object[] {text, sprite, config,
        Float.valueOf(textSize), Integer.valueOf(textColor),
        Integer.valueOf(haloColor), Integer.valueOf(backgroundColor)});
  }
}

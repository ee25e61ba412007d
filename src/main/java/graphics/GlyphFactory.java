package graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;

import image.BitmapSource;

import java.io.ByteArrayOutputStream;

/**
 * Creates glyphs, and scales, copies and encodes them. Glyphs here are held in bitmaps.
 */
public class GlyphFactory {
  /** A blank glyph to draw into, with or without an alpha channel. */
  public Glyph createGlyph(int width, int height, boolean hasAlpha) {
    return new BitmapSource(Bitmap.createBitmap(width, height,
        hasAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565));
  }

  /**
   * A paint for text in the given colour: glyphs filled when fills is not 0, else outlined; bold
   * and italic set the style of the default typeface.
   */
  public FontPaint createPaint(int fills, boolean bold, boolean italic, int color, boolean antiAlias,
      boolean underline) {
    FontPaint paint = new FontPaint(antiAlias ? Paint.ANTI_ALIAS_FLAG : 0);
    paint.setStyle(fills != 0 ? Paint.Style.FILL : Paint.Style.STROKE);
    paint.setTypeface(Typeface.defaultFromStyle(
        (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0)));
    paint.setColor(color);
    paint.setUnderlineText(underline);
    return paint;
  }

  /**
   * The glyph encoded in length bytes of data from offset, as a PNG, JPEG or other image the
   * platform reads, or null when they hold no such image.
   */
  public Glyph decodeGlyph(byte[] data, int offset, int length) {
    Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length);
    return bitmap == null ? null : new BitmapSource(bitmap);
  }

  /**
   * The part of the glyph at x, y of the given size, scaled to scaledWidth by scaledHeight.
   * transform is kept for callers that pass 0, for no rotation or mirroring; other values are
   * not supported.
   */
  public static Glyph createScaled(Glyph glyph, int x, int y, int width, int height,
      int scaledWidth, int scaledHeight, int transform) {
    if (transform != 0) {
      throw new IllegalArgumentException("transform " + transform);
    }
    Bitmap part = Bitmap.createBitmap(((BitmapSource) glyph).getBitmap(), x, y, width, height);
    return new BitmapSource(Bitmap.createScaledBitmap(part, scaledWidth, scaledHeight, true));
  }

  /** The whole glyph scaled to the given size. */
  public static Glyph scale(BitmapSource glyph, int width, int height) {
    return glyph.scale(width, height);
  }

  /** A mutable copy, to draw on without changing the original. */
  public static Glyph copyOf(Glyph glyph) {
    Bitmap bitmap = ((BitmapSource) glyph).getBitmap();
    return new BitmapSource(bitmap.copy(Bitmap.Config.ARGB_8888, true));
  }

  /** The glyph as PNG bytes. */
  public static byte[] toBytes(Glyph glyph) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ((BitmapSource) glyph).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
    return out.toByteArray();
  }

  /** The glyph as JPEG bytes, for thumbnails where size matters more than exactness. */
  public static byte[] compress(BitmapSource glyph) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    glyph.getBitmap().compress(Bitmap.CompressFormat.JPEG, 85, out);
    return out.toByteArray();
  }
}

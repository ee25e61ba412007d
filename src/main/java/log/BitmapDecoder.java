package log;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.googlenav.ui.wizard.RawData;

import image.BitmapSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads images, scaling down those too large to send.
 */
public class BitmapDecoder {

  /** The number of bytes left in the stream; the stream is read to its end and closed. */
  public static int getStreamSize(InputStream in) throws IOException {
    try {
      byte[] buffer = new byte[8192];
      int size = 0;
      int read;
      while ((read = in.read(buffer)) != -1) {
        size += read;
      }
      return size;
    } finally {
      in.close();
    }
  }

  public static int getFileSize(String path) {
    return (int) new File(path).length();
  }

  /**
   * Decodes the image of the given size in bytes, sampled down by a power of two until the
   * sample is below maxBytes, and returns it as JPEG.
   */
  public static byte[] readScaledStream(InputStream in, int size, int maxBytes)
      throws IOException {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 1;
    while (size / (options.inSampleSize * options.inSampleSize) >= maxBytes) {
      options.inSampleSize *= 2;
    }
    Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
    if (bitmap == null) {
      throw new IOException("not an image");
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    bitmap.recycle();
    return out.toByteArray();
  }

  /**
   * Decodes the picked image: its bytes, or the file at its description when it carries none. The
   * image is sampled down by powers of two while its longer side stays at least size, then scaled
   * to size (filtered or not) if still larger.
   */
  public static BitmapSource decode(RawData raw, int size, boolean filter) throws IOException {
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    decodeRaw(raw, bounds);
    int longSide = Math.max(bounds.outWidth, bounds.outHeight);
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = 1;
    while (longSide / (options.inSampleSize * 2) >= size) {
      options.inSampleSize *= 2;
    }
    Bitmap bitmap = decodeRaw(raw, options);
    if (bitmap == null) {
      throw new IOException("not an image");
    }
    longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
    if (longSide > size) {
      Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * size / longSide,
          bitmap.getHeight() * size / longSide, filter);
      bitmap.recycle();
      bitmap = scaled;
    }
    return new BitmapSource(bitmap);
  }

  private static Bitmap decodeRaw(RawData raw, BitmapFactory.Options options) throws IOException {
    if (raw.data != null) {
      return BitmapFactory.decodeByteArray(raw.data, 0, raw.data.length, options);
    }
    InputStream in = new FileInputStream(raw.description);
    try {
      return BitmapFactory.decodeStream(in, null, options);
    } finally {
      in.close();
    }
  }

  public static byte[] readScaledFile(String path, int size, int maxBytes) throws IOException {
    InputStream in = new FileInputStream(path);
    try {
      return readScaledStream(in, size, maxBytes);
    } finally {
      in.close();
    }
  }
}

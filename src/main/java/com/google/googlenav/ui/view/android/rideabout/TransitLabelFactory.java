/*
 * Builds SpannedTextBuilder labels for transit stops. createStopLabel looks up a ticker string and
 * glyph in the icon cache and, when a glyph exists, renders it as an image span scaled to a fixed
 * height. createLabel starts from that stop label and can append styled text after it.
 */
package com.google.googlenav.ui.view.android.rideabout;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;

import com.google.googlenav.ui.DownloadedIconCache;
import com.google.googlenav.ui.TextFormatter;

import image.BitmapSource;

/**
 * Creates styled labels for transit items, with their ticker icons.
 */
public class TransitLabelFactory {

  public static SpannedTextBuilder createLabel(Context context, String text, long newStop,
      boolean textOnly, DownloadedIconCache iconCache) {
    SpannedTextBuilder builder;
    builder = createStopLabel(context, newStop, iconCache);
    if (textOnly) {
      builder.append(new SpannedTextBuilder(" " + text,
          new TextAppearanceSpan(context, 2131689690)));
    }
    return builder;
  }

  public static SpannedTextBuilder createTextLabel(Context context, String text) {
    return new SpannedTextBuilder(text, new TextAppearanceSpan(context, 2131689697));
  }

  public static SpannedTextBuilder createStopLabel(
      Context context, long mId, DownloadedIconCache iconCache) {
    String tickerText = TextFormatter.format(iconCache.charForId(mId));

    // The ticker text must be non-empty: one character is used directly, and any longer string
    // uses its second character.
    char iconChar = tickerText.length() == 1 ? tickerText.charAt(0) : tickerText.charAt(1);
    BitmapSource iconSource = (BitmapSource) iconCache.getGlyph(iconChar);
    SpannedTextBuilder builder;
    if (iconSource != null) {
      Bitmap bitmap = scaleBitmap(
          iconSource.getBitmap(), context.getResources().getDimension(2131427426));
      builder = new SpannedTextBuilder(tickerText, new ImageSpan(bitmap));
    } else {
      // With no glyph, the builder holds an empty segment, so the label adds nothing visible.
      builder = new SpannedTextBuilder("", new TextAppearanceSpan(context, 2131689690));
    }
    return builder;
  }

  private static Bitmap scaleBitmap(Bitmap input, float targetHeight) {
    // Keeps the aspect ratio: a 40 by 20 bitmap with a target height of 30 gives scale 1.5 and a
    // width of 60.
    float scale = targetHeight / input.getHeight();
    int targetWidth = (int) (input.getWidth() * scale);
    return Bitmap.createScaledBitmap(input, targetWidth, (int) targetHeight, true);
  }

}

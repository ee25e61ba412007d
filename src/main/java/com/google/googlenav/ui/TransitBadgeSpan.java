/*
 * Draws a piece of text as a filled badge inside a span. getSize reserves the start padding, the
 * text width and inner padding on both sides. draw fills a rectangle of that width, centered
 * vertically on the line, then draws the text inside it. Both methods measure into the shared
 * TextFormatter.textBounds rectangle.
 */
package com.google.googlenav.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.common.Config;

/**
 * TransitBadgeSpan is a variant of a {@code ReplacementSpan} that draws a small
 * solid rectangle with a label in it.
 */
class TransitBadgeSpan extends ReplacementSpan {
  private final String text;
  private final int backgroundColor;
  private static final int cornerRadius = Config.getInstance().dipToPixels(5);

  private static final int baselineOffset = Config.getInstance().dipToPixels(0.4);

  /**
   * Compact layouts use 8 and 4, other layouts 10 and 5; these are used as pixels directly,
   * without dp conversion.
   */
  private static final int paddingStart = AppConfig.getInstance().isCompactLayout() ? 8 : 10;
  private static final int paddingInner = AppConfig.getInstance().isCompactLayout() ? 4 : 5;

  /**
   * Creates a TransitBadgeSpan for given text and background color.
   */
  public TransitBadgeSpan(String text, int backgroundColor) {
    this.text = text;
    this.backgroundColor = backgroundColor;
  }

  @Override
  public void draw(Canvas canvas, CharSequence charSequence, int start, int end,
      float x, int top, int y, int bottom, Paint paint) {
    // Skips the start padding so the badge begins after the gap that getSize reserved.
    x += paddingStart;

    int originalColor = paint.getColor();
    Paint.Style originalStyle = paint.getStyle();
    // Draws the background.
    paint.setColor(backgroundColor);
    paint.setStyle(Paint.Style.FILL);

    paint.getTextBounds(text, 0, text.length(), TextFormatter.textBounds);
    int rectangleWidth = TextFormatter.textBounds.width() + (2 * paddingInner);
    // Centers the box: a line from top 0 to bottom 30 with text 12 pixels high gives an inset of
    // 9, so the rectangle spans 9 to 22, the +1 adding one pixel at the bottom.
    int rectangleVertInset = (bottom - top - TextFormatter.textBounds.height()) / 2;
    TextFormatter.badgeBounds.set(x, top + rectangleVertInset, x + rectangleWidth, bottom
        - rectangleVertInset + 1);
    // Honeycomb or later draws square corners; older versions round them by cornerRadius.
    if (AndroidVersions.isHoneycombOrLater()) {
      canvas.drawRect(TextFormatter.badgeBounds, paint);
    } else {
      canvas.drawRoundRect(TextFormatter.badgeBounds, cornerRadius, cornerRadius, paint);
    }

    // Draws the text.
    paint.setColor(originalColor);
    // Restores the caller's color and style so the badge fill does not carry over into the label,
    // which is drawn without a shadow.
    paint.setStyle(originalStyle);
    paint.clearShadowLayer();
    canvas.drawText(text, x + paddingInner - baselineOffset, y, paint);
  }

  @Override
  public int getSize(Paint paint, CharSequence charSequence, int start, int end,
      Paint.FontMetricsInt metrics) {
    paint.getTextBounds(text, 0, text.length(), TextFormatter.textBounds);
    // With compact padding and text 20 pixels wide, this returns 8 + 20 + 8 = 36, which matches
    // the badge's right edge in draw.
    return paddingStart + TextFormatter.textBounds.width() + 2 * paddingInner;
  }

}

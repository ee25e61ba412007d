/*
 * Draws a horizontal bar split into colored sections, one for each list entry with a positive
 * value, each sized by its share of the total. A section is labeled in white bold text when its
 * full or short label fits. setSections stores the list and invalidates the view, so the next
 * onDraw uses it. onMeasure sets the text size to the measured height, and both onDraw and the
 * label fitting depend on that size.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

public class PieLineView extends TextView {

  /**
   * Colors cycle by list index, and skipped zero-value entries count toward that index, so the
   * sixth entry reuses the first color.
   */
  private static final int[] SECTION_COLORS = {
      Color.rgb(199, 11, 15), Color.rgb(220, 110, 26),
      Color.rgb(218, 219, 30), Color.rgb(149, 216, 67),
      Color.rgb(14, 150, 14)
  };

  private List sections = null;

  private final Display display;

  private final Paint fillPaint;
  private final Paint strokePaint;

  public PieLineView(Context context, AttributeSet attrs) {
    super(context, attrs);

    WindowManager wm = (WindowManager) getContext().getSystemService(
        Context.WINDOW_SERVICE);
    this.display = wm.getDefaultDisplay();

    fillPaint = new Paint();
    fillPaint.setStyle(Paint.Style.FILL);

    strokePaint = new Paint();
    strokePaint.setColor(Color.WHITE);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setTypeface(Typeface.DEFAULT_BOLD);
    strokePaint.setAntiAlias(true);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = measureSize(widthMeasureSpec, display.getWidth());
    // Without a given height the bar is 20 pixels tall, and the next line sizes the label text to
    // match the measured height.
    int height = measureSize(heightMeasureSpec, 20);
    setMeasuredDimension(width, height);
    strokePaint.setTextSize(height);
  }

  private int measureSize(int measureSpec, int suggestedSize) {
    int specSize = MeasureSpec.getSize(measureSpec);

    switch (MeasureSpec.getMode(measureSpec)) {
      case MeasureSpec.AT_MOST:
        // Respect AT_MOST value if that was what is called for by
        // measureSpec.
        return specSize;

      case MeasureSpec.UNSPECIFIED:
        // If unspecified, use the preferred size.
        return suggestedSize;

      default:
        // An exact size was requested; respect it.
        return specSize;
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The sections list stays null until setSections is called.
    if (sections == null)
      return; // Nothing to draw.

    canvas.translate(getPaddingLeft(), getPaddingTop());
    int width = getWidth() - getPaddingLeft() - getPaddingRight();
    int height = getHeight() - getPaddingTop() - getPaddingBottom();

    int total = 0;
    int borders = 0;
    for (Iterator i = sections.iterator(); i.hasNext();) {
      PieSection section = (PieSection) i.next();
      if (section.value > 0) {
        total += section.value;
        borders++;
      }
    }

    // One pixel is reserved for the white gap after each drawn section; for example, a width of
    // 300 with three positive sections leaves 297 to share.
    width -= borders * 1;
    int currentX = 0;
    for (int i = 0; i < sections.size(); i++) {
      PieSection section = (PieSection) sections.get(i);
      if (section.value > 0) {
        // Integer division rounds each width down, so the sections can end a few pixels short of
        // the right edge; for example, 297 * 1 / 3 = 99.
        int sectionWidth = width * section.value / total;
        fillPaint.setColor(SECTION_COLORS[i % SECTION_COLORS.length]);
        canvas.drawRect(currentX, 0, currentX + sectionWidth, height, fillPaint);

        String label = fitLabel(section, strokePaint, sectionWidth);

        if (label != null) {
          canvas.drawText(label, currentX + 2,
              centerTextY(label, strokePaint, height), strokePaint);
        }

        currentX += sectionWidth + 1;
      }
    }

  }

  private int centerTextY(String label, Paint paint, int height) {
    Rect textBounds = new Rect();
    paint.getTextBounds(label, 0, label.length(), textBounds);
    int textHeight = textBounds.bottom - textBounds.top;
    int offset = height - textHeight;
    // Returns the baseline for drawText as the height minus half the spare space; for example, a
    // height of 20 and text 14 tall gives 20 - 3 = 17.
    return height - offset / 2;
  }

  private String fitLabel(PieSection section, Paint paint, int width) {
    Rect textBounds = new Rect();
    paint.getTextBounds(section.label, 0, section.label.length(),
        textBounds);
    int textWidth = textBounds.right - textBounds.left;
    // Respect the padding.
    int maxWidth = width - 4;
    if (textWidth <= maxWidth) {
      return section.label;
    }

    paint.getTextBounds(section.shortLabel, 0, section.shortLabel.length(),
        textBounds);
    textWidth = textBounds.right - textBounds.left;
    if (textWidth <= maxWidth) {
      return section.shortLabel;
    }

    // Neither the full nor the short label fits, so onDraw draws the section without text.
    return null;
  }

  public void setSections(List sections) {
    this.sections = sections;
    invalidate();
  }
}

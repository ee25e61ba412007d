package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.googlenav.StringResources;
import com.google.googlenav.TimeTableCell;
import com.google.googlenav.TimeTableTextCell;

import util.StringUtil;

public class TransitTimeTableRowView extends View {

  private TimeTableCell[] row;
  private StationRowLayout metrics;
  private int columnOffset;
  private float baseline;
  private final Paint paint = new Paint();
  private int textSize;

  public TransitTimeTableRowView(Context context) {
    super(context);
  }

  public TransitTimeTableRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private void applyMetrics(StationRowLayout metrics) {
    Context context = getContext();
    Resources resources = context.getResources();
    // The negative offset shifts every column left of the station positions.
    columnOffset = -resources.getDimensionPixelSize(2131427445);
    this.metrics = metrics;
    textSize = resources.getDimensionPixelSize(2131427440);
    // Centres the text vertically: half the row height plus half the text size; a height of 40 and
    // text size 16 give 28.
    baseline = (metrics.getBottomPadding() / 2.0F)
        + ((float) textSize / 2);
    paint.setAntiAlias(true);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // setTimeTableRow must run before measure or draw, since metrics and row start out null; the
    // height equals the layout's bottom padding.
    setMeasuredDimension(metrics.getItemTop(0) + columnOffset
        + metrics.getTotalHeight(), metrics.getBottomPadding());
  }

  @Override
  public void onDraw(Canvas canvas) {
    drawRow(canvas);
  }

  /**
   * Draws the actual row.
   *
   * @param canvas the canvas
   */
  private void drawRow(Canvas canvas) {
    canvas.save();
    for (int i = 0; i < row.length; i++) {
      int x = metrics.getItemTop(i) + columnOffset;

      // A null cell ends the row; no later cells are drawn.
      if (row[i] == null) {
        break;
      }
      paint.setStyle(Paint.Style.FILL);
      paint.setTextSize(textSize);
      boolean isTextCell = row[i] instanceof TimeTableTextCell;
      if (row[i].isGrayedOut()) {
        paint.setColor(Color.GRAY);
      } else {
        paint.setColor(Color.BLACK);
      }
      canvas.drawText(row[i].getText(), x, baseline, paint);

      if (isTextCell) {
        TimeTableTextCell text = (TimeTableTextCell) row[i];
        // The last text cell of the row is drawn in gray.
        boolean lastText = (i + 1 >= row.length || row[i + 1] == null);
        if (lastText) {
          paint.setColor(Color.GRAY);
        } else {
          paint.setColor(Color.BLACK);
        }
        // Advance 1 item, draw the formatted detail text.
        x += metrics.getItemSpacing();
        canvas.drawText(
            ellipsize(StringUtil.format(StringResources.getString(1220),
                                         new String[]{text.getDetailText()}), paint),
            x, baseline, paint);
        // Drawing stops after the last text cell's detail, which occupies the next column.
        if (lastText) {
          break;
        }
      }
    }
    canvas.restore();
  }

  /**
   * Given a string, returns a new string which is as long as possible, but
   * fits into the available width. If it'd be longer than that,
   * appends "...".
   *
   * @param string The string.
   * @param paint The paint to use to draw the text.
   * @return The modified string.
   */
  private String ellipsize(String string, Paint paint) {
    // Counts how many characters fit in the expanded extra width; if 12 of 20 fit, the result is
    // those 12 plus "...".
    int size = paint.breakText(string, true, metrics.getExpandedExtra(), null);
    if (size < string.length()) {
      return string.substring(0, size) + "...";
    } else {
      return string;
    }
  }

  public void setTimeTableRow(TimeTableCell[] cells, StationRowLayout rowLayout) {
    row = cells;
    applyMetrics(rowLayout);
    invalidate();
  }
}

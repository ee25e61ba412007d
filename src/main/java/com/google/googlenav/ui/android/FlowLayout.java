package com.google.googlenav.ui.android;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out its children side by side, starting a new line when the next child no longer fits the
 * width. Children past the line limit of its {@link StationViewAttributes} are not shown; with
 * {@link LastElementStyle#SHOW_ALWAYS} the last child still takes the end of the last line.
 */
public class FlowLayout extends ViewGroup {
  private StationViewAttributes params;

  /** Left and top of each child from the last measure; a left of -1 means the child is left out. */
  private int[] lefts = new int[0];
  private int[] tops = new int[0];

  public FlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    params = new StationViewAttributes(attrs);
  }

  public void setParams(StationViewAttributes params) {
    this.params = params;
    requestLayout();
  }

  private int getMaxLines() {
    boolean portrait = getResources().getConfiguration().orientation
        == Configuration.ORIENTATION_PORTRAIT;
    return portrait ? params.portraitMaxLines : params.maxLines;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
    int childWidthSpec = bounded
        ? MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    int count = getChildCount();
    lefts = new int[count];
    tops = new int[count];
    int last = -1;
    for (int i = 0; i < count; i++) {
      lefts[i] = -1;
      View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        child.measure(childWidthSpec, childHeightSpec);
        last = i;
      }
    }
    if (!bounded) {
      maxWidth = Integer.MAX_VALUE;
    }
    boolean keepLast = params.lastElementStyle == LastElementStyle.SHOW_ALWAYS && last >= 0;
    int maxLines = getMaxLines();
    int line = 1;
    int x = 0;
    int y = 0;
    int lineHeight = 0;
    int width = 0;
    boolean full = false;
    for (int i = 0; i < count && !full; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      int w = child.getMeasuredWidth();
      if (x > 0 && x + w > maxWidth) {
        if (line == maxLines) {
          full = true;
          break;
        }
        line++;
        y += lineHeight;
        x = 0;
        lineHeight = 0;
      }
      lefts[i] = x;
      tops[i] = y;
      x += w;
      width = Math.max(width, x);
      lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
    }
    if (full && keepLast) {
      // Drops children from the end of the last line until the last child fits after them.
      int w = getChildAt(last).getMeasuredWidth();
      for (int i = last - 1; i >= 0 && x > 0 && x + w > maxWidth; i--) {
        if (lefts[i] >= 0 && tops[i] == y) {
          x = lefts[i];
          lefts[i] = -1;
        }
      }
      lefts[last] = x;
      tops[last] = y;
      width = Math.max(width, x + w);
      lineHeight = Math.max(lineHeight, getChildAt(last).getMeasuredHeight());
    }
    int height = y + lineHeight;
    setMeasuredDimension(
        resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
        resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    for (int i = 0; i < getChildCount() && i < lefts.length; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      if (lefts[i] < 0) {
        // Left out: laid out with no size so that it draws nothing.
        child.layout(0, 0, 0, 0);
        continue;
      }
      int x = getPaddingLeft() + lefts[i];
      int y = getPaddingTop() + tops[i];
      child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
    }
  }
}

package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays out the views of an {@link InfoTextBuilder} side by side, starting a new line when the
 * next view no longer fits the width.
 */
public class MultipleTextLineLayout extends ViewGroup {

  public MultipleTextLineLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Adds the builder's views after the existing children; callers remove those first.
   */
  public void setContent(InfoTextBuilder builder) {
    List views = builder.getViews();
    for (int i = 0; i < views.size(); i++) {
      addView((View) views.get(i),
          new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
    int childWidthSpec = bounded
        ? MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    int x = 0;
    int lineHeight = 0;
    int height = 0;
    int width = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      child.measure(childWidthSpec, childHeightSpec);
      int w = child.getMeasuredWidth();
      // A view that does not fit starts a new line, unless it is the first on its line.
      if (bounded && x > 0 && x + w > maxWidth) {
        height += lineHeight;
        x = 0;
        lineHeight = 0;
      }
      x += w;
      width = Math.max(width, x);
      lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
    }
    height += lineHeight;
    setMeasuredDimension(
        resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
        resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int maxX = r - l - getPaddingRight();
    int x = getPaddingLeft();
    int y = getPaddingTop();
    int lineHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      int w = child.getMeasuredWidth();
      int h = child.getMeasuredHeight();
      if (x > getPaddingLeft() && x + w > maxX) {
        y += lineHeight;
        x = getPaddingLeft();
        lineHeight = 0;
      }
      child.layout(x, y, x + w, y + h);
      x += w;
      lineHeight = Math.max(lineHeight, h);
    }
  }
}

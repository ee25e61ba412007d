package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.apps.mapt.R;

/**
 * Custom linear layout for the action bar on tablet layouts. It places a title view on the left
 * and a spinner on the right; when the spinner gets less than its preferred width, the spinner
 * gets its preferred width capped at the styled maximum and the title gets the rest.
 */
public class TransitActionBarForTabletLayout extends LinearLayout {

  private int maxWidth;
  private View leftView;
  private View rightView;

  public TransitActionBarForTabletLayout(Context context) {
    super(context);
  }

  public TransitActionBarForTabletLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MaxWidthForSpinner);
    // Without the attribute the cap is Integer.MAX_VALUE, so the spinner keeps its full preferred
    // width.
    maxWidth = attributes.getDimensionPixelSize(0, Integer.MAX_VALUE);
    attributes.recycle();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    leftView = findViewById(R.id.title);
    // Both views must exist in the inflated layout; onMeasure and onLayout use them without null
    // checks.
    rightView = findViewById(R.id.spinner_layout);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);

    // Measure the right view first to get its preferred size
    rightView.measure(widthMeasureSpec, heightMeasureSpec);
    int rightViewWidth = rightView.getMeasuredWidth();

    // The normal LinearLayout pass may squeeze the spinner; comparing against the width captured
    // above detects that.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // If the right view shrank, give it its preferred width capped at maxWidth
    // and the remaining width to the left view.
    if (rightView.getMeasuredWidth() < rightViewWidth) {
      // For example, with width 800, preferred 300 and maxWidth 250, the spinner gets exactly 250
      // and the title 550.
      rightViewWidth = (rightViewWidth > maxWidth) ? maxWidth : rightViewWidth;
      leftView
          .measure(MeasureSpec.makeMeasureSpec(width - rightViewWidth, MeasureSpec.EXACTLY),
                   heightMeasureSpec);

      rightView.measure(MeasureSpec.makeMeasureSpec(rightViewWidth, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
    }
    // The width is always the full spec size; the height is what LinearLayout measured.
    setMeasuredDimension(width, getMeasuredHeight());
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int horizontalMargin = 0;
    leftView.layout(0 + horizontalMargin,
                    0,
                    leftView.getMeasuredWidth() + horizontalMargin,
                    b - t);

    // Children are placed relative to this view, so r - l is its right edge; the spinner is pinned
    // there and the title to the left edge.
    int rightSpinnerRight = r - l;
    int rightSpinnerLeft = rightSpinnerRight - rightView.getMeasuredWidth();
    rightView.layout(rightSpinnerLeft - horizontalMargin,
                     0,
                     rightSpinnerRight - horizontalMargin,
                     b - t);
  }
}

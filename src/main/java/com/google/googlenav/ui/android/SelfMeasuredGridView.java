package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid view that is as tall as all of its rows, so that it shows them inside a scrolling parent
 * instead of scrolling itself.
 */
public class SelfMeasuredGridView extends GridView {

  public SelfMeasuredGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // With an AT_MOST bound this large, GridView measures the full height of its rows.
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}

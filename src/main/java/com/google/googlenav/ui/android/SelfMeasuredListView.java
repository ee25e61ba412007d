/*
 * A list view that, when its adapter is a HeightMeasuringAdapter, asks that adapter for a height
 * through measureTotalHeight, passing the given width minus the horizontal padding, and measures
 * to exactly that height. Any other adapter gets normal ListView measuring.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list view that uses a HeightMeasuringAdapter to figure out its height.
 */
public class SelfMeasuredListView extends ListView {

  public SelfMeasuredListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public SelfMeasuredListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SelfMeasuredListView(Context context) {
    super(context);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height;
    ListAdapter adapter = getAdapter();
    if (adapter instanceof HeightMeasuringAdapter) {
      int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
          - getPaddingRight();
      height =
          ((HeightMeasuringAdapter) adapter).measureTotalHeight(width);
      // EXACTLY overrides whatever height the parent offered.
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}

package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.googlenav.ui.view.ItemHandler;
import com.google.googlenav.ui.view.ValueItem;

/**
 * The footer of a result list that shows more results are coming. A list lays out only the rows in
 * its viewport, so each layout of the footer means it has been scrolled into view: the viewport
 * listener is then handed the footer's item and loads the next page.
 */
public class LoadingFooterView extends LinearLayout {
  private ItemHandler viewportListener;
  private ValueItem item;

  public LoadingFooterView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * A null listener stops the footer from asking for more.
   */
  public void setViewportListener(ItemHandler listener, ValueItem item) {
    this.viewportListener = listener;
    this.item = item;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (viewportListener != null) {
      viewportListener.accept(item);
    }
  }
}

package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The stack of header lines shown above the map. Each child view is one header; the listener is
 * told the new number of headers whenever one is added or removed, and again once the stack's new
 * height is laid out.
 */
public class HeaderContainer extends LinearLayout implements LinearLayout.OnHierarchyChangeListener {
  private LinesChangedListener listener;

  public HeaderContainer(Context context) {
    super(context);
    setOnHierarchyChangeListener(this);
  }

  public HeaderContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnHierarchyChangeListener(this);
  }

  public void setListener(LinesChangedListener listener) {
    this.listener = listener;
  }

  /**
   * Counts the headers that are shown; hidden and gone children are left out.
   */
  public int getHeaderCount() {
    return countHeadersExcept(null);
  }

  private int countHeadersExcept(View removed) {
    int count = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child != removed && child.getVisibility() == View.VISIBLE) {
        count++;
      }
    }
    return count;
  }

  @Override
  public void onChildViewAdded(View parent, View child) {
    notifyListener(null);
  }

  /**
   * The removed child may still be in the list while this runs, so it is left out of the count.
   */
  @Override
  public void onChildViewRemoved(View parent, View child) {
    notifyListener(child);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    notifyListener(null);
  }

  private void notifyListener(View removed) {
    // No listener is set in the compact layout, where the wrapper holds no container.
    if (listener != null) {
      listener.onLinesChanged(countHeadersExcept(removed));
    }
  }
}

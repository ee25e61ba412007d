/*
 * Wraps a view shown over a parent ViewGroup, either by adding and removing it as a child or by
 * switching its visibility. Attached overlays are added in the constructor; show moves them to the
 * top and hide removes them, while detached overlays only toggle VISIBLE and GONE. measure sizes
 * the view within the parent's current bounds.
 */
package com.google.googlenav.ui.view;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.google.googlenav.ui.ClipState;
import com.google.googlenav.ui.android.PlaceClickListener;

public class ViewOverlay implements ViewItem {
  /**
   * Reused by every measure call, so a result held from an earlier call is overwritten.
   */
  private final int[] measuredSize = new int[2];
  protected final View view;
  protected final ViewGroup parent;
  private final boolean attachedToParent;

  public ViewOverlay(View view, ViewGroup parent, boolean attachedToParent) {
    this.view = view;
    this.parent = parent;
    this.attachedToParent = attachedToParent;
    // An attached overlay becomes a child of the parent at once, before show is called.
    if (attachedToParent) {
      parent.addView(view);
    }
  }

  public View getView() {
    return view;
  }

  public void updatePosition(Point screenPixels, ClipState clip) {
    // Do nothing by default. Subclasses should override if needed.
  }

  public boolean isDismissOnTouch() {
    return false;
  }

  public void show() {
    if (attachedToParent) {
      // Remove and add again so the view ends up on top.
      parent.removeView(view);
      parent.addView(view);
    } else {
      view.setVisibility(View.VISIBLE);
    }
  }

  public void hide() {
    if (attachedToParent) {
      parent.removeView(view);
    } else {
      view.setVisibility(View.GONE);
    }
  }

  public void onFocusChanged(boolean hasFocus) {}

  public void setMargins(int left, int top, int right, int bottom) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if (params instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
      marginParams.leftMargin = left;
      marginParams.topMargin = top;
      // The right and bottom margins are ignored.
    }
    view.requestLayout();
  }

  public void attachHandler(ItemSelectionListener handler) {
    PlaceClickListener.bind(view, handler, this);
  }

  public int[] measure() {
    // AT_MOST caps the view at the parent's size; before layout the parent may report 0, which
    // makes the measured size 0.
    int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.AT_MOST);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST);
    view.measure(widthSpec, heightSpec);

    measuredSize[0] = view.getMeasuredWidth();
    measuredSize[1] = view.getMeasuredHeight();
    return measuredSize;
  }
}

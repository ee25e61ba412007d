/*
 * Wraps a View as a ViewOverlay so that clicks on it reach an ItemSelectionListener, and ties the
 * view's enabled state to the overlay's focus.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

import com.google.googlenav.ui.view.ItemSelectionListener;
import com.google.googlenav.ui.view.ViewOverlay;

/**
 * A ViewOverlay which dispatches click events to an item listener.
 */
public class ClickableItemView extends ViewOverlay implements View.OnClickListener {
  private final ItemSelectionListener listener;

  public ClickableItemView(View view, ItemSelectionListener listener) {
    super(view, null, false);
    this.listener = listener;
    // Forward click events to listener.
    view.setOnClickListener(this);
  }


  @Override
  public void onFocusChanged(boolean focused) {
    // Focus and enabled state move together: losing focus disables the view.
    view.setEnabled(focused);
  }


  @Override
  public void setMargins(int top, int bottom, int left, int right) {
    // No-op
  }


  @Override
  public void onClick(View v) {
    if (listener != null) {
      // Passes this overlay, not the clicked View, so the listener receives the item itself.
      listener.onItemSelected(this);
    }
  }


  @Override
  public int[] measure() {
    return new int[] { view.getMeasuredWidth(), view.getMeasuredHeight() };
  }
}

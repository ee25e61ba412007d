package com.google.googlenav.ui.android;

import android.view.View;
import android.view.ViewGroup;

import com.google.googlenav.ui.view.ViewOverlay;

/**
 * A view overlay specific to one row of a list of pre-inflated views.
 */
public class IndexedCard extends ViewOverlay {

  /**
   * Fixed when the row is bound. This class does not interpret it; callers use it to tell rows
   * apart.
   */
  private final int rowType;

  public IndexedCard(View view, ViewGroup container, boolean isRoot, int rowType) {
    super(view, container, isRoot);
    this.rowType = rowType;
  }

  public int getRowType() {
    return rowType;
  }

}

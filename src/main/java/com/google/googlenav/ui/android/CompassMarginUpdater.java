package com.google.googlenav.ui.android;

import com.google.googlenav.actionbar.ActionBarController;

/**
 * {@code LinesChangedListener} that updates the margin around the compass
 * below the action bar and the headers.
 */
class CompassMarginUpdater implements LinesChangedListener {
  final AndroidVectorView view;
  final HeaderContainerWrapper margins;

  CompassMarginUpdater(AndroidVectorView view,
      HeaderContainerWrapper margins) {
    this.view = view;
    this.margins = margins;
  }

  @Override
  public void onLinesChanged(int diff) {
    // diff is ignored and the margin is recomputed each time: the bar's height plus the headers'
    // height, in pixels.
    view.setCompassMargin(0, ActionBarController.getInstance()
        .getBarHeight() + margins.getHeaderHeight());
  }
}
